/*
 * Exposes Bugly crash reporting to Unity as one shared instance: BuglyInit starts reporting with
 * the activity set through SDKUnityBase, and later calls forward the user ID and log lines to
 * Bugly.
 */
package com.ixsavik.sdk.plugin.unity.impl;

import com.ms.sdk.base.log.MSLog;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

public class SDKUnityBugly extends SDKUnityBase {
    private static SDKUnityBugly instance;

    private SDKUnityBugly() {
        TAG = "SDKUnityBugly";
    }

    public static SDKUnityBugly getInstance() {
        if (instance == null) {
            instance = new SDKUnityBugly();
        }
        return instance;
    }

    /**
     * Needs setActivity first, because the activity builds the user strategy and is passed to
     * initCrashReport.
     */
    public void BuglyInit(String appkey) {
        MSLog.i(TAG,"BuglyInit ");

        //初始化BUGLY
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(activity);
        CrashReport.initCrashReport(activity, appkey, false, strategy);
    }

    public void BuglySetUserId(String id) {
        CrashReport.setUserId(id);
    }

    /**
     * Levels 1 to 4 map to debug, info, warn and error; 5 also logs as error, and any other value
     * writes nothing.
     */
    public void BuglyPrintLog(int logLv, String msg) {
        switch (logLv) {
            case 1: {
                BuglyLog.d(TAG, msg);
            }
            break;
            case 2: {
                BuglyLog.i(TAG, msg);
            }
            break;
            case 3: {
                BuglyLog.w(TAG, msg);
            }
            break;
            case 4: {
                BuglyLog.e(TAG, msg);
            }
            break;
            case 5: {
                BuglyLog.e(TAG, msg);
            }
            break;
        }
    }


}
