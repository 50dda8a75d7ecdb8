/*
 * Checks the crash-report bridge and the script log calls by reading Robolectric's captured log.
 * Each captured item is turned into its level letter plus its message, so one list comparison
 * checks tag, level and text together.
 */
package com.ixsavik.sdk.plugin.unity;

import static org.junit.Assert.assertEquals;

import com.ixsavik.sdk.plugin.unity.impl.SDKBridgeUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.ms.sdk.base.log.MSLog;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BuglyLogTest extends PluginTestBase {

    /**
     * Switches both flags back to false after every test, so debug logging set here does not leak
     * into later tests.
     */
    @After
    public void quiet() {
        MSLog.setDebugEnable(false);
        com.tencent.bugly.proguard.p.c = false;
    }

    private static List<String> leveled(String tag) {
        List<String> out = new ArrayList<>();
        // l.type is an android.util.Log priority, VERBOSE 2 up to ERROR 6, so subtracting 2
        // indexes this string. For example, DEBUG 3 gives 'D' and ERROR 6 gives 'E'.
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag(tag)) out.add("VDIWE".charAt(l.type - 2) + l.msg);
        return out;
    }

    @Test
    public void buglyStartsWithKeyAndUserAndLogsAtLevel() {
        // Bugly uploads to this machine, not to its servers.
        CrashReport.setServerUrl("http://127.0.0.1:9/");
        SDKBridgeUtil.BuglyInit("key-42");
        com.tencent.bugly.proguard.p.c = true;
        SDKBridgeUtil.BuglySetUserId("user-7");
        assertEquals("key-42", CrashReport.getAppID());
        assertEquals("user-7", CrashReport.getUserId());
        // Drops whatever initialisation logged, so only the six calls below are counted.
        ShadowLog.clear();
        for (int lv = 1; lv <= 6; lv++) SDKBridgeUtil.BuglyPrintLog(lv, "m" + lv);
        assertEquals(Arrays.asList("Dm1", "Im2", "Wm3", "Em4", "Em5"), leveled("SDKUnityBugly"));
    }

    @Test
    public void scriptLogsUnderCallersTag() {
        SDKBridgeUtil.EnableDebug(true);
        SDKBridgeUtil.Logd("Game", "a");
        SDKBridgeUtil.Logi("Game", "b");
        SDKBridgeUtil.Logw("Game", "c");
        SDKBridgeUtil.Loge("Game", "d");
        assertEquals(Arrays.asList("Da", "Ib", "Wc", "Ed"), leveled("Game"));
    }
}
