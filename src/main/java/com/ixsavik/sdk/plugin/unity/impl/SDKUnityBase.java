/*
 * Holds the log tag and the Unity activity shared by the plugin singletons; setActivity must run
 * before any call that passes the activity on.
 */
package com.ixsavik.sdk.plugin.unity.impl;

import android.app.Activity;

import com.ms.sdk.base.log.MSLog;

public class SDKUnityBase {

    protected String TAG = "SDKUnityBase";

    protected Activity activity = null;

    public void setActivity(Activity activity) {
        MSLog.d(TAG,"setActivity:"+activity);
        this.activity = activity;
    }

    public void delActivity() {
        MSLog.d(TAG,"delActivity:"+activity);
        this.activity = null;
    }
}
