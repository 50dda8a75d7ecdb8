/*
 * Checks the bridge's policy pages, real-name and minor-protection calls, config reads, the debug
 * switch, the questionnaire, the platform type and two Android helpers. Most tests register a
 * Reply on an MSLDSDK route, call one SDKBridgeUtil method and compare the recorded routes, params
 * and code|msg|data answers. The browser and clipboard tests read the Robolectric activity
 * instead. The custom-config tests depend on the application context held by ApplicationCache,
 * since without it every custom value reads as empty.
 */
package com.ixsavik.sdk.plugin.unity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;

import com.ixsavik.sdk.plugin.unity.config.GamePlatforms;
import com.ixsavik.sdk.plugin.unity.impl.SDKBridgeUtil;
import com.ixsavik.sdk.plugin.unity.impl.SDKUnityOther;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.api.MSLDSDK.Reply;
import com.ms.sdk.base.utils.ApplicationCache;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ConfigPolicyTest extends PluginTestBase {

    /**
     * Channel route that answers the real-name status; its failure code -11001 is special-cased
     * below.
     */
    static final String REAL = "channelProxy/getCertification";

    @Before
    public void clear() {
        // Drops calls recorded during setup, so routes() and params() see only this test's calls.
        MSLDSDK.calls.clear();
    }

    @Test
    public void openBrowserStartsAViewIntentForTheUrl() {
        // OpenBrowser answers with a fixed status string instead of a callback. The intent it
        // started is read back from the activity's shadow.
        assertEquals("打开浏览器成功", SDKBridgeUtil.OpenBrowser("https://example.com/a?b=1"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/a?b=1", intent.getDataString());
    }

    @Test
    public void realNameAndMinorsReachTheirRoutes() {
        List<String> rs = asList("policy/startThreeFactors", "policy/guardianAuthorization", "policy/realNameInfo",
                "policy/showAuthentication", "policy/checkTime");
        // Each pass registers the same reply on all five routes: first a success with data 30,
        // then a failure -2 with data e. The answers then show how each method passes data on.
        for (Reply reply : new Reply[] {Reply.success("ok", 30), Reply.fail(-2, "no", "e")}) {
            rs.forEach(r -> MSLDSDK.reply(r, reply));
            SDKBridgeUtil.ShowRealPersonPhonePannel(callBack);
            SDKBridgeUtil.ShowPolicyMinorsParentalAuthorizationPannel(callBack);
            SDKBridgeUtil.GetCertificationInfo(callBack);
            SDKBridgeUtil.AuthenticationPanel(callBack);
            SDKBridgeUtil.GetPolicyRemainderTime(callBack);
            // ShowAgeTips takes no callback, so it adds a route but no answer. That gives twelve
            // routes but only ten answers.
            SDKBridgeUtil.ShowAgeTips();
        }
        List<String> all = new ArrayList<>(rs);
        all.add("initGreenChannel/protocol/showAgeTips");
        // Appending the list to itself matches the loop's two passes, one per reply.
        all.addAll(all);
        assertEquals(all, routes());
        // On success, the two panels drop the 30 and answer empty data, while the other three pass
        // it through. On failure, only GetCertificationInfo drops the data e.
        assertEquals(asList("0|ok|", "0|ok|", "0|ok|30", "0|ok|30", "0|ok|30",
                "-2|no|e", "-2|no|e", "-2|no|", "-2|no|e", "-2|no|e"), answers);
    }

    @Test
    public void channelRealNameAnswersTheStatusAsJson() {
        // With onChannel(null), both real-name calls go through channel routes, each after an
        // isSupport query. The first query asks with key getCertification.
        onChannel(null);
        MSLDSDK.reply(REAL, Reply.success("ok", map("realNameStatus", 1, "msg", "adult")));
        MSLDSDK.reply("channelProxy/callCertification", Reply.success("ok", map("realNameStatus", 2, "msg", "kid")));
        SDKBridgeUtil.GetCertificationInfo(callBack);
        SDKBridgeUtil.AuthenticationPanel(callBack);
        assertEquals("getCertification", MSLDSDK.calls.get(0).params.get("key"));
        assertEquals(asList("channelProxy/isSupport", REAL, "channelProxy/isSupport", "channelProxy/callCertification"),
                routes());
        // The channel's status map is answered as JSON with age -1 placed before the map's own
        // keys.
        assertEquals(asList("0|ok|{\"age\":-1,\"realNameStatus\":1,\"msg\":\"adult\"}",
                "0|ok|{\"age\":-1,\"realNameStatus\":2,\"msg\":\"kid\"}"), answers);
    }

    @Test
    public void onlyTheSpecialChannelFailureAnswersStatus3() {
        // A failure becomes success only here: support on, channel id BL0S0N00000 and code -11001,
        // answered as 0 with realNameStatus 3. Another code, or the same code under another
        // channel id, is passed on with empty data. Support false gives the -1 refusal.
        onChannel(true);
        MSLDSDK.value("coreData/getChannelID", "BL0S0N00000");
        MSLDSDK.reply(REAL, Reply.fail(-11001, "none", "e"));
        SDKBridgeUtil.GetCertificationInfo(callBack);
        MSLDSDK.reply(REAL, Reply.fail(-2, "bad", "e"));
        SDKBridgeUtil.GetCertificationInfo(callBack);
        MSLDSDK.value("coreData/getChannelID", "HW0S0N00000");
        MSLDSDK.reply(REAL, Reply.fail(-11001, "none", "e"));
        SDKBridgeUtil.GetCertificationInfo(callBack);
        onChannel(false);
        SDKBridgeUtil.GetCertificationInfo(callBack);
        assertEquals(asList("0|none|{\"age\":-1,\"realNameStatus\":3}", "-2|bad|", "-11001|none|",
                "-1|channel havnt GetCertificationInfo|errorData"), answers);
    }

    /**
     * Checks one policy page. It registers a success whose message is the route itself, runs the
     * call, then expects exactly that one route. The params must be just index, or absent when
     * index is null, and the answer must be 0|route|d.
     */
    void page(String route, String index, Runnable call) {
        MSLDSDK.calls.clear();
        answers.clear();
        MSLDSDK.reply(route, Reply.success(route, "d"));
        call.run();
        assertEquals(asList(route), routes());
        assertEquals(index == null ? null : Collections.singletonMap("index", index), params(route));
        assertEquals(asList("0|" + route + "|d"), answers);
    }

    @Test
    public void policyPagesReachTheirRoutes() {
        // Agreement, children and the generic dialog share this route and differ only by index: 1,
        // 3, and the caller's own value.
        String p = "initGreenChannel/protocol/showProtocols";
        page("policy/showPrivacySpecificationPermission", null, () -> SDKBridgeUtil.ShowProtocolDialogPermission(callBack));
        page("policy/showPrivacySpecificationPersonalAccess", null, () -> SDKBridgeUtil.ShowProtocolDialogQQD(callBack));
        page(p, "1", () -> SDKBridgeUtil.ShowProtocolDialogAgreement(callBack));
        page("protocol/showPrivateProtocol", null, () -> SDKBridgeUtil.ShowProtocolDialogPrivacy(callBack));
        page(p, "3", () -> SDKBridgeUtil.ShowProtocolDialogChildren(callBack));
        page(p, "7", () -> SDKBridgeUtil.ShowProtocolDialog("7", callBack));
        page("protocol/confirmProtocol", null, () -> SDKBridgeUtil.ShowProtocolConfirmView(callBack));
        page("policy/showPrivacySpecificationThirdPartyShare", null, () -> SDKBridgeUtil.ShowProtocolDialogDSF(callBack));
        page("policy/showPrivacySpecificationCollection", null, () -> SDKBridgeUtil.ShowProtocolDialogInfo(callBack));
    }

    @Test
    public void configValuesAsJsonAndFromTheAsset() throws Exception {
        // With nothing registered both reads return empty strings, so their concatenation is
        // empty.
        assertEquals("", SDKBridgeUtil.getSdkConfig() + SDKBridgeUtil.getSdkVersion());
        MSLDSDK.value("coreData/getConfig", map("appId", "a1", "env", 2));
        MSLDSDK.value("coreData/getSdkVersion", "3.2.1");
        // Registered values are answered as JSON, so even the plain version string comes back in
        // quotes.
        assertEquals("{\"appId\":\"a1\",\"env\":2}", SDKBridgeUtil.getSdkConfig());
        assertEquals("\"3.2.1\"", SDKBridgeUtil.getSdkVersion());
        // getCustomConfig must return the asset's text unchanged, compared with the file in the
        // source tree.
        assertEquals(new String(Files.readAllBytes(Paths.get("src/main/assets/msld/config/customConfig.json")), "UTF-8"),
                SDKBridgeUtil.getCustomConfig());
        SDKUnityOther other = SDKUnityOther.getInstance();
        // The channel type and both ad ids are tied to the same context as getCustomConfig: the
        // next test shows all four go empty without it.
        assertEquals(asList("1", "ad-app-id", "ad-reward-id"),
                asList(SDKBridgeUtil.GetCustomChannelType(), other.GetCustomADAppID(), other.GetCustomADRewardID()));
    }

    @Test
    public void withoutApplicationContextTheCustomConfigIsEmpty() {
        SDKUnityOther other = SDKUnityOther.getInstance();
        // Removing the cached application makes every custom-config read answer an empty string
        // rather than fail. The finally restores it so later tests still have a context.
        ApplicationCache.set(null);
        try {
            assertEquals(asList("", "", "", ""), asList(SDKBridgeUtil.getCustomConfig(),
                    SDKBridgeUtil.GetCustomChannelType(), other.GetCustomADAppID(), other.GetCustomADRewardID()));
        } finally {
            ApplicationCache.set(app);
        }
    }

    @Test
    public void debugLoggingFollowsTheFlag() {
        for (boolean on : new boolean[] {true, false}) {
            SDKBridgeUtil.EnableDebug(on);
            // EnableDebug forwards its flag to setDebugEnable and also decides whether Logd writes
            // anything.
            assertEquals(on, params("setDebugEnable").get("enable"));
            ShadowLog.clear();
            SDKBridgeUtil.Logd("Game", "x");
            assertEquals(on, !logs("Game").isEmpty());
        }
    }

    @Test
    public void questionnaireFlagAndPageWithOnlyTheGivenFields() {
        // With no value registered, the questionnaire counts as disabled.
        assertFalse(SDKBridgeUtil.IsQuestionEnabled());
        MSLDSDK.value("questionnaire/isEnable", true);
        assertTrue(SDKBridgeUtil.IsQuestionEnabled());
        MSLDSDK.reply("questionnaire/open", Reply.success("opened", "d"));
        // The null seventh argument is left out of the request entirely rather than sent as null,
        // as the expected map with only seven keys shows.
        SDKBridgeUtil.ShowQuestion("p1", "s1", "r1", "9", "100", "5", null, "https://q", callBack);
        Map<String, Object> want = map("playerId", "p1", "serverId", "s1", "roleId", "r1", "level", "9",
                "accruingAmounts", "100", "consecutiveDays", "5", "url", "https://q");
        assertEquals(want, params("questionnaire/open"));
        assertEquals(asList("0|opened|d"), answers);
    }

    @Test
    public void platformIsChina() {
        assertEquals(GamePlatforms.CHINA, SDKBridgeUtil.GetGamePlatformType());
    }

    @Test
    public void copiedTextIsOnTheClipboard() {
        // The copied text must be the first item of the clipboard's primary clip.
        SDKBridgeUtil.CopyTextToClipboard("ID-42");
        ClipboardManager cm = activity.getSystemService(ClipboardManager.class);
        assertEquals("ID-42", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
