/*
 * Checks SDKBridgeUtil's channel-gated features against MSLDSDK, which records each call's route
 * and params and answers with the replies a test registers. onChannel from the base class decides
 * how a channel answers channelProxy/isSupport. Before it is called, the gated features here send
 * no query at all. Once a channel is set, each feature asks isSupport first. It goes on to its own
 * channelProxy route only when support is reported; otherwise callback features answer code -1.
 */
package com.ixsavik.sdk.plugin.unity;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.ixsavik.sdk.plugin.unity.impl.SDKBridgeUtil;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.api.MSLDSDK.Reply;

import org.junit.Before;
import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;

public class ChannelTest extends PluginTestBase {

    /**
     * Route of the capability query that every channel-gated call makes first.
     */
    static final String IS = "channelProxy/isSupport";

    @Before
    public void clear() {
        // Drops calls recorded during setup, so routes() lists only what each test does.
        MSLDSDK.calls.clear();
    }

    @Test
    public void exchangeCodeAnswers() {
        MSLDSDK.reply("redeemcode/showRedeemCode", Reply.success("ok", "c1"));
        SDKBridgeUtil.ExchangeCode(callBack);
        assertEquals(asList("redeemcode/showRedeemCode"), routes());
        assertEquals(asList("0|ok|c1"), answers);
    }

    @Test
    public void floatViewOnlyOnSupportingChannel() {
        // Show and close always run together, so each state's expected routes come in
        // show-then-dismiss order.
        Runnable both = () -> {
            SDKBridgeUtil.ShowFloatView();
            SDKBridgeUtil.CloseFloatView();
        };
        both.run();
        assertEquals(asList(), routes());
        onChannel(false);
        both.run();
        // With support false, each call asks isSupport and stops there: two queries and no
        // float-view route.
        assertEquals(asList(IS, IS), routes());
        MSLDSDK.calls.clear();
        onChannel(true);
        both.run();
        assertEquals(asList(IS, "channelProxy/showFloatView", IS, "channelProxy/dismissFloatView"), routes());
        // The query's key names the feature being asked about, here floatView.
        assertEquals("floatView", params(IS).get("key"));
    }

    @Test
    public void channelFeaturesOnlyWhereSupported() {
        Runnable all = () -> {
            SDKBridgeUtil.ChannelSubScriptions(callBack);
            SDKBridgeUtil.ChannelPrivileGE(callBack);
            SDKBridgeUtil.ChannelForum(callBack);
            SDKBridgeUtil.ChannelExit(callBack);
        };
        all.run();
        assertFalse(SDKBridgeUtil.IsHasChannelExit());
        assertEquals(asList(), routes());
        assertEquals(asList(), answers);

        onChannel(false);
        all.run();
        assertFalse(SDKBridgeUtil.IsHasChannelExit());
        // Five queries: one for each of the four features plus one made by IsHasChannelExit.
        assertEquals(Collections.nCopies(5, IS), routes());
        // Each refusal is answered with code -1, a message naming the feature and errorData as
        // data, and no channel route is reached.
        assertEquals(asList("-1|channel havnt SubScriptions|errorData", "-1|channel havnt PrivileGE|errorData",
                "-1|channel havnt Forum|errorData", "-1|channel havnt Exit|errorData"), answers);

        MSLDSDK.calls.clear();
        answers.clear();
        onChannel(true);
        for (String r : asList("querySubscription", "gotoPrivilege", "gotoForum", "exit")) {
            // Each channel route replies with its own name as data, so the answers show which
            // route served which feature.
            MSLDSDK.reply("channelProxy/" + r, Reply.success("ok", r));
        }
        all.run();
        assertTrue(SDKBridgeUtil.IsHasChannelExit());
        assertEquals(asList(IS, "channelProxy/querySubscription", IS, "channelProxy/gotoPrivilege", IS,
                "channelProxy/gotoForum", IS, "channelProxy/exit", IS), routes());
        // The subscription query always carries this fixed productId value, supplied by the bridge
        // rather than the caller.
        assertEquals("订阅道具ID", params("channelProxy/querySubscription").get("productId"));
        assertEquals(asList("0|ok|querySubscription", "0|ok|gotoPrivilege", "0|ok|gotoForum", "0|ok|exit"), answers);
        onChannel(null);
        assertTrue(SDKBridgeUtil.IsHasChannelExit());
    }

    @Test
    public void playerLocationGivesRegionName() {
        // Only regionName from the location map is passed on as answer data. The country and city
        // entries are dropped.
        HashMap<String, Object> place = new HashMap<>();
        place.put("countryName", "CN");
        place.put("cityName", "Hangzhou");
        place.put("regionName", "Zhejiang");
        MSLDSDK.reply("directAccount/getRegionLocation", Reply.success("ok", place));
        SDKBridgeUtil.QueryPlayerLocation(callBack);
        // The bridge asks for the current location by sending type current.
        assertEquals("current", params("directAccount/getRegionLocation").get("type"));
        assertEquals(asList("0|ok|Zhejiang"), answers);
    }

    @Test
    public void accountDeletionPageIsTheChannelsOnlyWhenItSaysSo() {
        // The reply has null data, so the answer's data falls back to the message, giving
        // 0|shown|shown.
        MSLDSDK.reply("deleteAccount/show", Reply.success("shown", null));
        SDKBridgeUtil.ShowOnClickBtnCancel("Hero", callBack);
        assertEquals(asList("deleteAccount/show"), routes());
        onChannel(false);
        SDKBridgeUtil.ShowOnClickBtnCancel("Hero", callBack);
        // With support false or with onChannel(null), deletion still takes deleteAccount/show,
        // which is why three identical answers are expected.
        onChannel(null);
        SDKBridgeUtil.ShowOnClickBtnCancel("Hero", callBack);
        assertEquals(Collections.nCopies(3, "0|shown|shown"), answers);

        MSLDSDK.calls.clear();
        answers.clear();
        // Only a channel reporting support gets the deletion, through channelProxy/deleteAccount
        // with a roleInfo JSON containing the role name passed in.
        onChannel(true);
        MSLDSDK.reply("channelProxy/deleteAccount", Reply.success("gone", "d1"));
        SDKBridgeUtil.ShowOnClickBtnCancel("Hero", callBack);
        assertEquals(asList(IS, "channelProxy/deleteAccount"), routes());
        assertTrue(params("channelProxy/deleteAccount").get("roleInfo").toString().contains("\"role_name\": \"Hero\""));
        assertEquals(asList("0|gone|d1"), answers);
    }
}
