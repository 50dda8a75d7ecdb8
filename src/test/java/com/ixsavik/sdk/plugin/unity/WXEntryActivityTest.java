/*
 * Tests how WXEntryActivity handles a response that the opensdk's MMessageActV2 delivers. When
 * coreData/getWxAppID returns an app id, the activity creates and registers the API with it, logs
 * the response's type and error code and finishes. When that route returns null, nothing is logged
 * and the activity stays open.
 */
package com.ixsavik.sdk.plugin.unity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import com.ms.sdk.api.MSLDSDK;
import com.talvetro.gfhc.mi.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import org.junit.Test;
import org.robolectric.Robolectric;
import java.util.Arrays;
import java.util.List;

public class WXEntryActivityTest extends PluginTestBase {

    /**
     * Builds the same delivery a real reply makes: the Resp serialized into a bundle with the
     * token key, sent by MMessageActV2.send. The intent that starts is then taken from the
     * application's started-activity queue and launched.
     */
    private WXEntryActivity launchWithResp(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Targeting this package and class lets the intent resolve to the manifest's
        // WXEntryActivity.
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = b;
        assertTrue(MMessageActV2.send(app, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void wechatResponseReachesShareEntryAndFinishes() {
        MSLDSDK.value("coreData/getWxAppID", "wx1234567890abcdef");
        WXEntryActivity a = launchWithResp(-2);
        List<String> api = logs("MicroMsg.SDK.WXApiImplV10");
        assertTrue(api.get(0).startsWith("<init>, appId = wx1234567890abcdef,"));
        assertTrue(api.stream().anyMatch(m -> m.startsWith("register app")));
        // type=2 is the command type of a SendMessageToWX.Resp; the error code is the -2 set
        // above.
        assertEquals(Arrays.asList("onResp type=2 errCode=-2"), logs("ShareWXEntryActivity"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutAppIdNothingIsHandedOn() {
        WXEntryActivity a = launchWithResp(0);
        assertTrue(logs("MicroMsg.SDK.WXApiImplV10").isEmpty() && logs("ShareWXEntryActivity").isEmpty());
        assertFalse(a.isFinishing());
    }
}
