/*
 * Checks that the application and SDKUnityActivity hand each lifecycle event to MSLDSDK.App and
 * MSLDSDK.Act exactly once and in order. Every module singleton receives the activity at creation
 * and loses it at destroy. Also covered: the background toast, which shows only when the last
 * started activity stops; the channel float view, which follows pause and resume; and ExitGame,
 * which finishes the activity and kills the process before calling System.exit(0).
 */
package com.ixsavik.sdk.plugin.unity.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;

import com.ixsavik.sdk.plugin.unity.PluginTestBase;
import com.ixsavik.sdk.plugin.unity.SDKUnityActivity;
import com.ms.sdk.base.log.MSLog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LifecycleTest extends PluginTestBase {

    /**
     * The singletons whose package-visible activity field the tests read, which is why this test
     * sits in the impl package.
     */
    private final List<SDKUnityBase> modules = Arrays.asList(SDKUnityLogin.getInstance(), SDKUnityDlog.getInstance(),
            SDKUnityAD.getInstance(), SDKUnityInit.getInstance(), SDKUnityOther.getInstance(), SDKUnityPay.getInstance(),
            SDKUnityReport.getInstance(), SDKUnityFanBook.getInstance(), SDKUnityBugly.getInstance(), SDKUnityShare.getInstance());

    /**
     * Keeps the matching routes in call order with the prefix stripped, so "Act.onStart" becomes
     * "onStart".
     */
    private List<String> hooks(String prefix) {
        List<String> hooks = new ArrayList<>();
        for (String route : routes()) {
            if (route.startsWith(prefix)) {
                hooks.add(route.substring(prefix.length()));
            }
        }
        return hooks;
    }

    @Test
    public void applicationHandsItsEventsToTheSdk() {
        app.onLowMemory();
        app.onTrimMemory(80);
        app.onConfigurationChanged(new Configuration());

        // attachBaseContext and onCreate ran when Robolectric started the application, before the
        // test body; the other three come from the calls above.
        assertEquals(Arrays.asList("attachBaseContext", "onCreate", "onLowMemory", "onTrimMemory", "onConfigurationChanged"), hooks("App."));
        assertEquals(80, params("App.onTrimMemory").get("level"));
        assertTrue(SDKBridgeUtil.getCustomConfig().contains("\"loginType\": \"1\""));
    }

    @Test
    public void backgroundToastShowsWhenTheLastStartedActivityStops() {
        // With a second activity started, stopping the first leaves one activity started and shows
        // no toast; only stopping the second shows it.
        ActivityController<SDKUnityActivity> second = Robolectric.buildActivity(SDKUnityActivity.class).setup();
        controller.pause().stop();
        assertEquals(0, ShadowToast.shownToastCount());

        second.pause().stop();
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("'传说中的合合岛'仍在后台运行"));
    }

    @Test
    public void activityHandsEachEventToTheSdkOnceAndToEveryModule() {
        for (SDKUnityBase module : modules) {
            assertSame(activity, module.activity);
        }
        MSLog.setDebugEnable(true);
        // Trace: saveInstanceState, pause, stop, restart, resume and newIntent add their hooks in
        // that order. restart brings onRestart, onStart and onResume, which is why onStart and
        // onResume appear twice in the list below.
        controller.saveInstanceState(new Bundle()).pause().stop().restart().resume().newIntent(new Intent("again"));
        Intent pick = new Intent("pick");
        activity.startActivityForResult(pick, 2);
        // Delivers result code 5 for request 2, which reaches Act.onActivityResult once.
        shadowOf(activity).receiveResult(pick, 5, null);
        activity.onRequestPermissionsResult(3, new String[0], new int[0]);
        controller.pause().stop().destroy();

        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onSaveInstanceState", "onPause", "onStop",
                "onRestart", "onStart", "onResume", "onNewIntent", "onActivityResult", "onRequestPermissionsResult",
                "onPause", "onStop", "onDestroy"), hooks("Act."));
        assertEquals(5, params("Act.onActivityResult").get("resultCode"));
        assertEquals(3, params("Act.onRequestPermissionsResult").get("requestCode"));
        for (SDKUnityBase module : modules) {
            assertNull(module.activity);
        }
        // The SDKActivityUtil log lines begin only once debug logging is on, so the launch's
        // create, start and resume are missing. Only pause, stop, restart, start, resume and
        // destroy write a line, and destroy writes "delActivity:".
        assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume", "onPause", "onStop",
                "delActivity:"), logs("SDKActivityUtil"));
    }

    @Test
    public void floatViewFollowsTheForegroundOnAChannel() {
        onChannel(true);
        controller.pause().resume();

        List<String> routes = routes();
        // Only the last six routes are compared because launch sent calls first. Pause asks
        // isSupport and dismisses the float view before the SDK's onPause hook, and resume asks
        // again and shows it before onResume.
        assertEquals(Arrays.asList("channelProxy/isSupport", "channelProxy/dismissFloatView", "Act.onPause",
                "channelProxy/isSupport", "channelProxy/showFloatView", "Act.onResume"), routes.subList(routes.size() - 6, routes.size()));
    }

    @Test
    public void exitGameFinishesAndEndsTheProcess() {
        // Turns System.exit into a SecurityException carrying the status, so the test JVM keeps
        // running. The empty checkPermission allows every other check, including putting the
        // manager back to null.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.ExitGame();
            fail("the process was not asked to end");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // finish() and the kill both ran before System.exit threw. The activity was never
        // destroyed because the exception cut ExitGame short.
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(activity.isDestroyed());
    }
}
