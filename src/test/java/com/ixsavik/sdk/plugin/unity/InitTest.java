/*
 * Checks startup and the bridge's answer plumbing. It covers InitSDK and its follow-up update
 * check, SDK notifications handed to the notify handler as text, push registration and alias, and
 * how CallBackUtil turns a reply's data into the string the callback gets.
 */
package com.ixsavik.sdk.plugin.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.ixsavik.sdk.plugin.unity.impl.CallBackUtil;
import com.ixsavik.sdk.plugin.unity.impl.SDKBridgeUtil;
import com.ms.sdk.api.MSLDSDK;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;

public class InitTest extends PluginTestBase {

    @Test
    public void initSdkAnswersAndAsksForTheUpdateCheck() {
        SDKBridgeUtil.InitSDK(callBack);

        // The data equals the message, which is what CallBackUtil gives when no data comes with an
        // answer.
        assertEquals(Arrays.asList("0|init success|init success"), answers);
        List<String> routes = routes();
        // Only the last two routes are checked, in order: the update request must follow right
        // after initSDK.
        assertEquals(Arrays.asList("initSDK", "update/update"), routes.subList(routes.size() - 2, routes.size()));
    }

    @Test
    public void failedInitIsAnsweredWithoutUpdateCheck() {
        MSLDSDK.reply("initSDK", MSLDSDK.Reply.fail(-7, "no network", null));
        SDKBridgeUtil.InitSDK(callBack);

        assertEquals(Arrays.asList("-7|no network|no network"), answers);
        // A failed init must not request the update check at all.
        assertFalse(routes().contains("update/update"));
    }

    @Test
    public void notificationsReachTheHandlerAsText() throws Exception {
        List<String> notes = new ArrayList<>();
        SDKBridgeUtil.setNotifyCallBack((code, text) -> notes.add(code + ":" + text));
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // The payload is encrypted with the private key, and the public key is registered under
        // coreData/getPublicKey. The bridge must decrypt the rsa notification back to its plain
        // text.
        cipher.init(Cipher.ENCRYPT_MODE, keys.getPrivate());
        String secret = Base64.encodeToString(cipher.doFinal("奖励=1".getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        MSLDSDK.value("coreData/getPublicKey", Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));

        // Text passes as is, map data becomes JSON with < and > left unescaped, and the rsa
        // payload arrives decrypted.
        MSLDSDK.notify(1, "text", "plain <b>");
        MSLDSDK.notify(2, "data", Collections.singletonMap("url", "a?b=<c>"));
        MSLDSDK.notify(3, "rsa", secret);
        // After the handler is set to null, a further notification is dropped, so notes keeps
        // three entries.
        SDKBridgeUtil.setNotifyCallBack(null);
        MSLDSDK.notify(3, "rsa", secret);

        assertEquals(Arrays.asList("1:plain <b>", "2:{\"url\":\"a?b=<c>\"}", "3:奖励=1"), notes);
    }

    @Test
    public void registrationIdAndAlias() {
        // Before a registration id is registered, the answer is 0 with empty message and data.
        SDKBridgeUtil.RegistrationID(callBack);
        MSLDSDK.value("jpushpush/registrationID", "rid-9");
        SDKBridgeUtil.RegistrationID(callBack);
        MSLDSDK.value("jpushpush/pushToken", "{\"platform\":1,\"token\":\"t\"}");
        // SetAlias sends the alias first and reads pushToken afterwards; the last assertion checks
        // that order.
        SDKBridgeUtil.SetAlias("hero", callBack);

        assertEquals(Arrays.asList("0||", "0|rid-9|rid-9", "0|success|success"), answers);
        assertEquals(Collections.singletonMap("alias", "hero"), params("jpushpush/setAlias"));
        assertTrue(routes().indexOf("jpushpush/pushToken") > routes().indexOf("jpushpush/setAlias"));
    }

    @Test
    public void callBackUtilGivesTextAndNeverNull() {
        CallBackUtil.onCallBack(1, null, null, callBack);
        CallBackUtil.onCallBack(2, "m", null, callBack);
        CallBackUtil.onCallBack(3, "m", "s", callBack);
        CallBackUtil.onCallBack(4, "m", Collections.singletonMap("k", "<v>"), callBack);
        // A null callback is skipped without an answer or an exception, so only four answers are
        // expected.
        CallBackUtil.onCallBack(5, "m", "s", null);

        assertEquals(Arrays.asList("1||", "2|m|m", "3|m|s", "4|m|{\"k\":\"\\u003cv\\u003e\"}"), answers);
    }
}
