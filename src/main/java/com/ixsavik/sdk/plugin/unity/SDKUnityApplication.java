/*
 * Application class that relays application-level events (base context attachment, creation, low
 * memory, memory trimming and configuration changes) to MSLDSDK.App after the AceApplication
 * superclass has handled each one. It also counts started activities across the process through a
 * lifecycle callback. When that count falls to zero, meaning no activity is in the started state,
 * it shows a long toast.
 */
package com.ixsavik.sdk.plugin.unity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import com.ace.gshell.AceApplication;
import com.ms.sdk.api.MSLDSDK;

public class SDKUnityApplication extends AceApplication
{
    @Override
    public void onCreate()
    {
        super.onCreate();
        MSLDSDK.App.onCreate(SDKUnityApplication.this);
        // The callback is registered after the SDK setup, so only activities started from this
        // point on are counted.
        registerActivityLifecycleCallbacks(mActivityCallback);
    }

    int mActivityCount = 0;
    Application.ActivityLifecycleCallbacks mActivityCallback = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

        @Override
        public void onActivityStarted(Activity activity) {
            mActivityCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {}

        @Override
        public void onActivityPaused(Activity activity) {}

        @Override
        public void onActivityStopped(Activity activity) {
            mActivityCount--;
            // Example: the game activity starts and the count is 1. A second activity starts (2)
            // and the first one stops (1), so no toast appears. Pressing Home stops the last one,
            // the count reaches 0, and the toast tells the user the game is still running in the
            // background and may need a new login after a long absence.
            if (mActivityCount == 0) {
                // The text is passed as null here and is set on the next line instead.
                Toast msg = Toast.makeText(SDKUnityApplication.this,null, Toast.LENGTH_LONG);
                msg.setText("'传说中的合合岛'仍在后台运行，如需回到游戏，请切回游戏进程，如离开游戏时间过长，继续游戏可能需重新登录");
                msg.show();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}
    };

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs after super.attachBaseContext so the base context is already attached when the
        // SDK receives it.
        MSLDSDK.App.attachBaseContext(SDKUnityApplication.this,base);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        MSLDSDK.App.onLowMemory(SDKUnityApplication.this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        MSLDSDK.App.onTrimMemory(SDKUnityApplication.this,level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MSLDSDK.App.onConfigurationChanged(SDKUnityApplication.this,newConfig);
    }
}
