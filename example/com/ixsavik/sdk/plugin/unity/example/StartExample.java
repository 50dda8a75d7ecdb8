/*
 * Drives the plug-in the way a host app does, under Robolectric. It builds the launcher activity
 * from the manifest's launch intent, then calls SDKBridgeUtil's static entry points in the order a
 * game script would: start, config reads, player login and a rewarded ad. Nothing is asserted; it
 * prints every callback answer, every message logged under the Unity tag and every call MSLDSDK
 * recorded.
 */
package com.ixsavik.sdk.plugin.unity.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ixsavik.sdk.plugin.unity.SDKUnityActivity;
import com.ixsavik.sdk.plugin.unity.callback.ISDKCallBack;
import com.ixsavik.sdk.plugin.unity.impl.SDKBridgeUtil;
import com.ms.sdk.api.MSLDSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, as the plug-in's hosts do it: Android creates the application and launches the
 * launcher activity from the manifest (here under Robolectric), then a game script calls
 * SDKBridgeUtil. Prints each answer, each message Unity gets and each call the SDK received.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    /**
     * InitSDK and InitAD share this one callback, so every answer from either prints as a single
     * line with its code, message and data.
     */
    private final ISDKCallBack print = (code, msg, data) ->
            System.out.println("callback: code=" + code + " msg=" + msg + " data=" + data);

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent comes from the package manager, so the activity gets the same launch intent
        // it would get on a real start.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SDKUnityActivity.class, launcher).setup();

        SDKBridgeUtil.InitSDK(print);
        System.out.println("getCustomConfig: " + SDKBridgeUtil.getCustomConfig());
        System.out.println("GetCustomChannelType: " + SDKBridgeUtil.GetCustomChannelType());
        SDKBridgeUtil.PlayerLogin("player-1");
        SDKBridgeUtil.InitAD("player-1", print);
        SDKBridgeUtil.LoadRewardVideoAD();
        // Runs the work LoadRewardVideoAD posted to the main looper before ShowAwardAD is called.
        // ADTest uses the same load, idle, show order.
        shadowOf(Looper.getMainLooper()).idle();
        SDKBridgeUtil.ShowAwardAD();

        // Unity-bound messages are read back from Robolectric's captured log rather than from
        // Unity itself.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("Unity got: " + item.msg);
        }
        for (MSLDSDK.Call call : MSLDSDK.calls) {
            System.out.println("SDK got: " + call);
        }
    }
}
