/*
 * Checks the FanBook bridge calls: the install flag, the bind query, enter sync, invite and bind.
 * Replies and params are read through MSLDSDK's records. first() takes one field from the first
 * element of a JSONArray param and appends the array's length. For example, url#1 means a
 * one-element array whose first url is url.
 */
package com.ixsavik.sdk.plugin.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixsavik.sdk.plugin.unity.impl.SDKBridgeUtil;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.api.MSLDSDK.Reply;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

public class FanBookTest extends PluginTestBase {

    private static String first(Object list, String key) throws Exception {
        return ((JSONArray) list).getJSONObject(0).getString(key) + "#" + ((JSONArray) list).length();
    }

    @Test
    public void fanBookCallsReachTheirRoutes() throws Exception {
        // With no value registered, FanBook counts as not installed.
        assertFalse(SDKBridgeUtil.IsInstallFanBook());
        MSLDSDK.value("fanbook/isInstall", true);
        assertTrue(SDKBridgeUtil.IsInstallFanBook());

        // JSON data in a reply is answered as its text, here {"bind":1}. A failure passes its own
        // code, message and data.
        MSLDSDK.reply("fanbook/queryBind", Reply.success("bound", new JSONObject().put("bind", 1)));
        SDKBridgeUtil.FanbookBindQuery("club-1", callBack);
        assertEquals(Collections.singletonMap("platformClubId", "club-1"), params("fanbook/queryBind"));
        MSLDSDK.reply("fanbook/queryBind", Reply.fail(-4, "unbound", "e"));
        SDKBridgeUtil.FanbookBindQuery("club-1", callBack);

        SDKBridgeUtil.FanbookEnterSync("https://game/");
        // The game base URL gets user/openApi/syncrole appended and is sent as the only entry of
        // apiUrls.
        assertEquals("https://game/user/openApi/syncrole#1", first(params("fanbook/enterCompleted").get("apiUrls"), "url"));
        SDKBridgeUtil.InviteFanBookApp("https://invite");
        assertEquals(Collections.singletonMap("webUrl", "https://invite"), params("fanbook/openWebURL"));

        MSLDSDK.reply("fanbook/bind", Reply.success("ok", Collections.singletonMap("guild", "g1")));
        SDKBridgeUtil.FanBookBind("https://game/", "club-2", "g1", "inv", "token", callBack);
        Map<String, Object> bind = params("fanbook/bind");
        assertEquals("https://game/user/openApi/syncrole#1", first(bind.get("apiUrls"), "url"));
        assertEquals("club-2#1", first(bind.get("platformClubList"), "platformClubId"));
        // The token-check URL is built from the same base plus user/openApi/checktoken. The guild
        // id, invite code and token pass through unchanged.
        assertEquals(Arrays.asList("https://game/user/openApi/checktoken", "g1", "inv", "token"), Arrays.asList(
                bind.get("gameAccessTokenVerifyUrl"), bind.get("guildId"), bind.get("inviteCode"), bind.get("gameAccessToken")));
        // Map data is answered as JSON too, so the bind success gives {"guild":"g1"}.
        assertEquals(Arrays.asList("0|bound|{\"bind\":1}", "-4|unbound|e", "0|ok|{\"guild\":\"g1\"}"), answers);
    }
}
