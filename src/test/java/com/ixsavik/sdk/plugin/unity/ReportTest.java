/*
 * Tests the reporting bridge. Ad reports go to their AdPath routes with their own keys.
 * Consumption is reported only on a channel whose isSupport says yes. Track events reach
 * channelProxy/dataReport with a data_stat_type, and a role's creation is reported only the first
 * time that role logs in, even after a new SDKUnityActivity is built. Each test starts with the
 * launch's calls cleared.
 */
package com.ixsavik.sdk.plugin.unity;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.ixsavik.sdk.plugin.unity.impl.SDKBridgeUtil;
import com.ixsavik.sdk.plugin.unity.impl.SDKUnityReport;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.api.MSLDSDK.Reply;
import com.ms.sdk.constant.path.AdPath;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class ReportTest extends PluginTestBase {

    @Before
    public void clear() {
        MSLDSDK.calls.clear();
    }

    /**
     * Turns each dataReport call, in call order, into "type:roleId"; calls on every other route
     * are ignored.
     */
    private List<String> dataReports() {
        List<String> out = new ArrayList<>();
        for (MSLDSDK.Call c : MSLDSDK.calls) {
            if (c.route.equals("channelProxy/dataReport")) {
                out.add(c.params.get("data_stat_type") + ":" + c.params.get("data_role_id"));
            }
        }
        return out;
    }

    @Test
    public void adReportsReachTheirRoutesWithTheirKeys() {
        assertTrue(SDKBridgeUtil.IsReport());
        for (String r : asList(AdPath.ROUTE_AD_LOGIN, AdPath.ROUTE_AD_PURCHASE, AdPath.ROUTE_AD_ADCLICK,
                AdPath.ROUTE_AD_CUSTOM, AdPath.ROUTE_AD_REGISTER, AdPath.ROUTE_AD_CREATE_ROLE)) {
            // Every ad route except ROUTE_AD_LEVEL gets a success whose data is the route itself,
            // so each answer names its route, as in "0|ok|adReport/login", and the level report
            // falls through to the no-answer failure.
            MSLDSDK.reply(r, Reply.success("ok", r));
        }
        SDKBridgeUtil.ReportADLogin("wechat", "u1", callBack);
        SDKBridgeUtil.ReportADPurchase("srv", "o1", "p1", "Gems", 6.5f, callBack);
        SDKBridgeUtil.ReportADClick(1, 2, callBack);
        SDKBridgeUtil.ReportADCustom("k", "v", callBack);
        SDKBridgeUtil.ReportADRegister("c1", callBack);
        SDKBridgeUtil.ReportADCreateRole("c2", callBack);
        SDKBridgeUtil.ReportADLevel(9, callBack);
        assertEquals(map("playerId", "u1", "loginMethod", "wechat"), params(AdPath.ROUTE_AD_LOGIN));
        // Of the purchase arguments only the first and the amount are sent: "srv" as playerId and
        // 6.5f as a Float amount; the order, product and name do not appear in the params.
        assertEquals(map("playerId", "srv", "amount", 6.5f), params(AdPath.ROUTE_AD_PURCHASE));
        assertEquals(map("platformType", 1, "displayType", 2), params(AdPath.ROUTE_AD_ADCLICK));
        // A custom report sends its key and value as the whole params map, with no fixed keys.
        assertEquals(map("k", "v"), params(AdPath.ROUTE_AD_CUSTOM));
        assertEquals(map("loginMethod", "c1"), params(AdPath.ROUTE_AD_REGISTER));
        assertEquals(map("create_role_name", "c2"), params(AdPath.ROUTE_AD_CREATE_ROLE));
        assertEquals(map("set_level", 9), params(AdPath.ROUTE_AD_LEVEL));
        String no = "no answer for " + AdPath.ROUTE_AD_LEVEL;
        assertEquals(asList("0|ok|adReport/login", "0|ok|adReport/purchase", "0|ok|adReport/adClick",
                "0|ok|adReport/custom", "0|ok|adReport/register", "0|ok|adReport/createRole",
                "-1|" + no + "|" + no), answers);
    }

    @Test
    public void consumptionIsReportedOnlyOnASupportingChannel() {
        SDKBridgeUtil.ChannelReportComsumed();
        // On the default path nothing is sent, not even the isSupport question.
        assertEquals(asList(), routes());
        onChannel(false);
        SDKBridgeUtil.ChannelReportComsumed();
        assertEquals(asList("channelProxy/isSupport"), routes());
        onChannel(true);
        SDKBridgeUtil.ChannelReportComsumed();
        // params() reads the last isSupport call, the one made with support on, which asked for
        // key "reportComsumed".
        assertEquals("reportComsumed", params("channelProxy/isSupport").get("key"));
        assertEquals(asList("channelProxy/isSupport", "channelProxy/isSupport", "channelProxy/reportComsumed"), routes());
    }

    @Test
    public void trackEventsReachDataReportWithTheirTypes() {
        onChannel(false);
        SDKBridgeUtil.channel_trackEvent_login("r1");
        SDKBridgeUtil.channel_trackEvent_exit("r1");
        // With isSupport false, the login and exit events send no dataReport at all.
        assertEquals(asList(), dataReports());
        onChannel(true);
        SDKBridgeUtil.channel_trackEvent_login("r1");
        SDKBridgeUtil.channel_trackEvent_exit("r1");
        SDKUnityReport.getInstance().channel_trackEvent_createRole("r9");
        SDKUnityReport.getInstance().channel_trackEvent_upgradeRole("r9");
        // Trace: the first login of r1 sends types 0, 1 and 2, exit sends 3, and the direct
        // createRole and upgradeRole calls send 1 and 2, so login includes the creation type 1
        // only for a role not seen before.
        assertEquals(asList("0:r1", "1:r1", "2:r1", "3:r1", "1:r9", "2:r9"), dataReports());
    }

    @Test
    public void roleCreationIsReportedOncePerNewRoleAcrossRestarts() {
        onChannel(true);
        SDKBridgeUtil.channel_trackEvent_login("r1");
        Robolectric.buildActivity(SDKUnityActivity.class).setup();
        SDKBridgeUtil.channel_trackEvent_login("r1");
        SDKBridgeUtil.channel_trackEvent_login("r2");
        // After a new SDKUnityActivity is built, r1's second login sends only 0 and 2, so r1 is
        // still known, while the new r2 gets 0, 1 and 2.
        assertEquals(asList("0:r1", "1:r1", "2:r1", "0:r1", "2:r1", "0:r2", "1:r2", "2:r2"), dataReports());
    }
}
