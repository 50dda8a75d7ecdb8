/*
 * Stand-in for the game SDK's logger: writes through android.util.Log. The log switch turns all of
 * it off; debug and info lines are written only while debug logging is enabled.
 */
package com.ms.sdk.base.log;

import android.util.Log;

public class MSLog {

    private static boolean debugEnable = false;
    private static boolean logSwitch = true;

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static void setLogSwitchState(boolean state) {
        logSwitch = state;
    }

    public static void d(String tag, String msg) {
        if (logSwitch && debugEnable) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (logSwitch && debugEnable) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (logSwitch) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (logSwitch) {
            Log.e(tag, msg);
        }
    }
}
