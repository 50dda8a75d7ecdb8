/*
 * Checks sign-in, the user centre, logout and the account getters. Without onChannel, auto, panel
 * and guest login go to account routes and answer the account as JSON. On a channel, the bridge
 * asks channelProxy/isSupport first, and a successful channel login also requests the float view.
 * acc is a LinkedHashMap filled in key order, so its JSON matches ACC exactly.
 */
package com.ixsavik.sdk.plugin.unity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixsavik.sdk.plugin.unity.impl.SDKBridgeUtil;
import com.ixsavik.sdk.plugin.unity.impl.SDKUnityLogin;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.api.MSLDSDK.Reply;

import org.junit.Before;
import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LoginTest extends PluginTestBase {

    static final String ACC = "{\"uid\":\"u1\",\"name\":\"Ann\"}";
    final Map<String, Object> acc = new LinkedHashMap<>();
    final List<String> ld = asList("account/autoLogin", "account/login", "account/guestLogin");

    @Before
    public void clear() {
        MSLDSDK.calls.clear();
        acc.put("uid", "u1");
        acc.put("name", "Ann");
    }

    /**
     * Calls the three login entry points in the order of ld, so the recorded routes line up with
     * that list.
     */
    void signIn() {
        SDKBridgeUtil.AutoLogin(callBack);
        SDKBridgeUtil.ShowLoginPanel(callBack);
        SDKUnityLogin.getInstance().GuestLogin(callBack);
    }

    @Test
    public void signInOnLdAnswersTheAccountOrTheSdkFailure() {
        ld.forEach(r -> MSLDSDK.reply(r, Reply.success("ok", acc)));
        signIn();
        ld.forEach(r -> MSLDSDK.reply(r, Reply.fail(-5, "denied", "e")));
        signIn();

        assertEquals(asList(ld.get(0), ld.get(1), ld.get(2), ld.get(0), ld.get(1), ld.get(2)), routes());
        // A success replaces the reply's message with login success and answers the account as
        // JSON.
        String ok = "0|login success|" + ACC;
        assertEquals(asList(ok, ok, ok, "-5|denied|e", "-5|denied|e", "-5|denied|e"), answers);
    }

    @Test
    public void signInOnChannelShowsTheFloatViewOrRefuses() {
        // With onChannel(null), AutoLogin refuses with -1 and sends nothing; channel login goes
        // only through the panel.
        onChannel(null);
        SDKBridgeUtil.AutoLogin(callBack);
        assertEquals(asList("-1|channel havnt autologin|errorData"), answers);
        assertEquals(asList(), routes());

        MSLDSDK.reply("channelProxy/login", Reply.success("ok", acc));
        // Recording routes() inside the callback shows that the float view was already requested
        // when the answer arrived. answers.get(1) is that answer, because the AutoLogin refusal is
        // answer 0.
        SDKBridgeUtil.ShowLoginPanel((c, m, d) -> answers.add(c + "|" + m + "|" + d + "|" + routes()));
        // The first isSupport query asks with key login.
        assertEquals("login", MSLDSDK.calls.get(0).params.get("key"));
        assertEquals("0|login success|" + ACC + "|[channelProxy/isSupport, channelProxy/login, "
                + "channelProxy/isSupport, channelProxy/showFloatView]", answers.get(1));

        MSLDSDK.reply("channelProxy/login", Reply.fail(-7, "gone", "e"));
        SDKBridgeUtil.ShowLoginPanel(callBack);
        onChannel(false);
        SDKBridgeUtil.ShowLoginPanel(callBack);
        // A failed channel login passes its failure on. With support false, the panel is refused
        // with -1.
        assertEquals(asList("-7|gone|e", "-1|channel havnt ShowLoginPanel|errorData"), answers.subList(2, 4));
        // The two earlier panel calls account for routes 0 to 5, so the refused one added only an
        // isSupport query.
        assertEquals(asList("channelProxy/isSupport"), routes().subList(6, routes().size()));
    }

    @Test
    public void userCentreAnswerReachesTheCallback() {
        MSLDSDK.reply("account/userCenter", Reply.success("shown", acc));
        SDKBridgeUtil.ShowUserCenterPanel(callBack);
        MSLDSDK.reply("account/userCenter", Reply.fail(-3, "closed", "e"));
        SDKBridgeUtil.ShowUserCenterPanel(callBack);

        assertEquals(asList("account/userCenter", "account/userCenter"), routes());
        assertEquals(asList("0|shown|" + ACC, "-3|closed|e"), answers);
    }

    @Test
    public void logoutTakesTheChannelRouteUnlessTheChannelSaysNo() {
        MSLDSDK.reply("directAccount/logout", Reply.success("bye", "d"));
        MSLDSDK.reply("channelProxy/logout", Reply.success("bye", "c"));
        // Without onChannel, logout takes directAccount/logout, which answers with data d.
        SDKBridgeUtil.Logout(callBack);
        // With null or true, logout takes the channel route (data c) and IsHasLogOut reports true.
        // With false, it falls back to directAccount (data d) and reports false.
        for (Boolean supported : new Boolean[] {null, true, false}) {
            onChannel(supported);
            SDKBridgeUtil.Logout(callBack);
            answers.add("" + SDKBridgeUtil.IsHasLogOut());
        }
        // onChannel(false) is still in force here, so this failure comes from directAccount.
        MSLDSDK.reply("directAccount/logout", Reply.fail(-2, "busy", "e"));
        SDKBridgeUtil.Logout(callBack);

        assertEquals(asList("0|logout success|d", "0|logout success|c", "true", "0|logout success|c", "true",
                "0|logout success|d", "false", "-2|busy|e"), answers);
        List<String> r = routes();
        // isSupport queries are dropped so the list shows only which logout route each call took.
        r.removeIf(x -> x.equals("channelProxy/isSupport"));
        assertEquals(asList("directAccount/logout", "channelProxy/logout", "channelProxy/logout",
                "directAccount/logout", "directAccount/logout"), r);
        assertEquals("logout", params("channelProxy/isSupport").get("key"));
    }

    @Test
    public void userInfoAndDeviceIdOrTheirEmptyAnswers() {
        SDKUnityLogin login = SDKUnityLogin.getInstance();
        // Before any value is registered, GetUserInfo gives null but GetDeviceId gives an empty
        // string.
        assertNull(login.GetUserInfo());
        assertEquals("", login.GetDeviceId());
        MSLDSDK.value("login/getMSLDAccount", acc);
        MSLDSDK.value("coreData/getDeviceID", "dev-9");
        // The registered account map comes back as the same JSON as ACC.
        assertEquals(ACC, login.GetUserInfo());
        assertEquals("dev-9", login.GetDeviceId());
        assertEquals(asList("login/getMSLDAccount", "coreData/getDeviceID"), routes().subList(0, 2));
    }
}
