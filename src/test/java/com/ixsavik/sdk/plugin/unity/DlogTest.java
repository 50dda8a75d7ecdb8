/*
 * Checks that every analytics call sends one MSLDSDK call to its dlog route with exactly the
 * expected keys and values. That covers both SDKBridgeUtil's script-facing events and
 * SDKUnityDlog's module reports. Each call is followed by sent(), which looks only at the most
 * recent recorded call. Calls therefore share no state beyond the call list, and each must be
 * checked before the next is made.
 */
package com.ixsavik.sdk.plugin.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixsavik.sdk.plugin.unity.impl.SDKBridgeUtil;
import com.ixsavik.sdk.plugin.unity.impl.SDKUnityDlog;
import com.ms.sdk.api.MSLDSDK;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class DlogTest extends PluginTestBase {

    /**
     * Passed as ext_map to every script event and expected back as that same map value.
     */
    private final HashMap<String, Object> ext = new HashMap<>(Map.of("vip", "3", "from", "shop"));
    /**
     * Passed as log_map to ExtensionFlow only.
     */
    private final HashMap<String, Object> log = new HashMap<>(Map.of("step", 2));

    /** The last call went to the route with exactly these keys and values. */
    private void sent(String route, Object... keysAndValues) {
        MSLDSDK.Call call = MSLDSDK.calls.get(MSLDSDK.calls.size() - 1);
        assertEquals(route, call.route);
        // map builds the expected params from alternating keys and values; the comparison is on
        // the whole map, so an extra or missing key fails as well as a wrong value.
        assertEquals(map(keysAndValues), call.params);
    }

    @Test
    public void scriptEventsReachTheirRoutes() {
        SDKBridgeUtil.ActivityFlow("a", "b", "c", "d", "e", "f", ext);
        sent("dlog/activityFlowEvent", "opt_id", "a", "activity_type", "b", "action_type", "c", "activity_id", "d",
                "activity_sub_id", "e", "activity_scene_id", "f", "ext_map", ext);
        // Script-side numbers are sent as longs. 1 must arrive as 1L, because Integer 1 does not
        // equal Long 1 and the map comparison would fail.
        SDKBridgeUtil.CharacterLevelUp(1, 2, 3, 4, 5, 6, "g", "h", ext);
        sent("dlog/roleLevelUpEvent", "vRoleLevel", 1L, "BeforeLevel", 2L, "before_exp", 3L, "AfterLevel", 4L,
                "after_exp", 5L, "Time", 6L, "Reason", "g", "SubReason", "h", "ext_map", ext);
        SDKBridgeUtil.CharacterLogin("a", "b", "c", 1, 2, ext);
        sent("dlog/roleLoginEvent", "zone_id", "a", "iRoleId", "b", "vRoleName", "c", "vRoleLevel", 1L,
                "vip_level", 2L, "ext_map", ext);
        SDKBridgeUtil.CharacterOperate(7, "a", "b", "c", "d", "e", "f", ext);
        sent("dlog/roleFlow", "opt_type", 7L, "career_id", "a", "career_name", "b", "career_gender", "c",
                "zone_id", "d", "iRoleId", "e", "vRoleName", "f", "ext_map", ext);
        SDKBridgeUtil.CustomEventFlow("a", "b", "c", ext);
        sent("dlog/customEventFlow", "EventId", "a", "EventParam", "b", "EventParamValue", "c", "ext_map", ext);
        SDKBridgeUtil.ExtensionFlow("a", log, ext);
        sent("dlog/extensionEvent", "log_type", "a", "log_map", log, "ext_map", ext);
        SDKBridgeUtil.FunnelAnalysis("a", "b", "c", ext);
        sent("dlog/funnelAnalysisEvent", "funnel_type", "a", "funnel_main_step_id", "b", "funnel_sub_step_id", "c",
                "ext_map", ext);
        SDKBridgeUtil.ItemFlow("a", "b", "c", 1, 2, "d", "e", 3, 4, "f", ext);
        sent("dlog/itemFlow", "opt_id", "a", "iGoodsType", "b", "iGoodsId", "c", "AfterCount", 1L, "Count", 2L,
                "Reason", "d", "SubReason", "e", "AddOrReduce", 3L, "item_level", 4L, "item_quality", "f", "ext_map", ext);
        SDKBridgeUtil.ItemMoneyFlow("a", "b", "c", 1, 2, "d", "e", "f", ext);
        sent("dlog/itemMoneyFlow", "opt_id", "a", "iGoodsType", "b", "iGoodsId", "c", "Count", 1L, "iMoney", 2L,
                "iMoneyType", "d", "mall_type", "e", "shop_id", "f", "ext_map", ext);
        SDKBridgeUtil.MoneyFlow("a", 1, 2, "b", "c", 3, "d", ext);
        sent("dlog/moneyFlow", "opt_id", "a", "AfterMoney", 1L, "iMoney", 2L, "Reason", "b", "SubReason", "c",
                "AddOrReduce", 3L, "iMoneyType", "d", "ext_map", ext);
        // PlayerLogin sends only playerId, unlike the module's login report below, which adds
        // isFail and openId.
        SDKBridgeUtil.PlayerLogin("p1");
        sent("dlog/loginEvent", "playerId", "p1");
        // Logout sends its route with null params, not an empty map.
        SDKBridgeUtil.PlayerLogout();
        assertEquals("dlog/logoutEvent", MSLDSDK.calls.get(MSLDSDK.calls.size() - 1).route);
        assertNull(MSLDSDK.calls.get(MSLDSDK.calls.size() - 1).params);
        SDKBridgeUtil.PlayModeFlow("a", "b", "c", "d", "e", "f", "g", 9, "h", "i", ext);
        sent("dlog/playModeEvent", "opt_id", "a", "playmode_status", "b", "playmode_type", "c", "playmode_id", "d",
                "playmode_name", "e", "main_param", "f", "sub_param", "g", "use_duration", 9L, "difficult_degree", "h",
                "fail_reason", "i", "ext_map", ext);
    }

    @Test
    public void moduleReportsReachTheirRoutes() {
        // Module reports keep numeric arguments as ints (1, not 1L) and put their trailing string
        // under extStr1. Several reuse the script events' routes, such as customEventFlow,
        // moneyFlow and itemFlow, but with different key sets.
        SDKUnityDlog dlog = SDKUnityDlog.getInstance();
        dlog.msldReportCustomEvent("a", "b", "c", "x");
        sent("dlog/customEventFlow", "EventId", "a", "EventParam", "b", "EventParamValue", "c", "extStr1", "x");
        dlog.msldReportLoadingCompletedEvent(1);
        sent("dlog/loadingCompleted", "loadingTime", 1);
        dlog.msldReportEnterCompletedFlowEvent("a", "b", "c", 1, "d");
        sent("dlog/enterCompletedFlow", "GameSvrId", "a", "ZoneId", "b", "roleId", "c", "Level", 1, "vGameUsersid", "d");
        // Arguments map to keys by position, not by name. The first is iMoney and the seventh
        // AfterMoney, so a swapped argument shows up as a wrong key here.
        dlog.msldReportMoneyFlowEvent(1, 2, 3, 4, 5, 6, 7, "x");
        sent("dlog/moneyFlow", "iMoney", 1, "Reason", 2, "AddOrReduce", 3, "iMoneyType", 4, "Level", 5,
                "SubReason", 6, "AfterMoney", 7, "extStr1", "x");
        dlog.msldReportItemFlowEvent(1, 2, 3, 4, 5, 6, 7, "x");
        sent("dlog/itemFlow", "iGoodsType", 1, "iGoodsId", 2, "Count", 3, "Reason", 4, "AddOrReduce", 5,
                "AfterCount", 6, "SubReason", 7, "extStr1", "x");
        dlog.msldReportItemMoneyFlowEvent(1, 2, 3, 4, 5, 6, "x");
        sent("dlog/itemMoneyFlow", "iGoodsType", 1, "iGoodsId", 2, "Count", 3, "iMoney", 4, "Level", 5,
                "iMoneyType", 6, "extStr1", "x");
        dlog.msldReportPlayerExpFlowEvent(1, 2, 3, 4, 5, 6, "x");
        sent("dlog/playerExpFlow", "AfterLevel", 1, "ExpChange", 2, "BeforeLevel", 3, "Time", 4, "Reason", 5,
                "SubReason", 6, "extStr1", "x");
        dlog.msldReportSnsFlowEvent(1, 2, 3, 4, "x");
        sent("dlog/snsFlow", "Count", 1, "SNSType", 2, "SNSSubType", 3, "RecNum", 4, "extStr1", "x");
        dlog.msldReportRoundFlowEvent(1, 2, 3, 4, 5, 6, 7, "x");
        sent("dlog/roundFlow", "BattleID", 1, "BattleType", 2, "RoundScore", 3, "RoundTime", 4, "Result", 5,
                "Rank", 6, "Gold", 7, "extStr1", "x");
        dlog.msldReportRoleFlowEvent("a", "b", "c", 1, 2, 3, "x");
        // The fifth argument is sent under the key VPERATIONTYPE exactly as spelled.
        sent("dlog/roleFlow", "iRoleId", "a", "vRoleName", "b", "vRoleSex", "c", "vRoleLevel", 1,
                "VPERATIONTYPE", 2, "vRoleType", 3, "extStr1", "x");
        dlog.msld_ReportRoleLoginEvent("u", "0", "o");
        sent("dlog/loginEvent", "playerId", "u", "isFail", "0", "openId", "o");
        dlog.msld_ReportRoleLogoutEvent("u", "o");
        sent("dlog/logoutEvent", "playerId", "u", "openId", "o");
    }
}
