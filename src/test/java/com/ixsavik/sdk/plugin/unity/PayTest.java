/*
 * Tests SDKBridgeUtil.Pay on both paths it can take: the default one, which calls
 * PluginPay/showChargePage, and the channel one, which asks channelProxy/isSupport before
 * channelProxy/pay. Each test reads back the routes and params MSLDSDK recorded and the
 * "code|msg|data" answers the callback received. The @Before here runs after the base class has
 * launched the activity, so it clears whatever the launch sent and the assertions see only the pay
 * calls.
 */
package com.ixsavik.sdk.plugin.unity;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.ixsavik.sdk.plugin.unity.impl.SDKBridgeUtil;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.api.MSLDSDK.Reply;

import org.junit.Before;
import org.junit.Test;

import java.util.Map;

public class PayTest extends PluginTestBase {

    static final String LD_PAY = "PluginPay/showChargePage", CH_PAY = "channelProxy/pay",
            CONSUMED = "channelProxy/reportComsumed";

    @Before
    public void clear() {
        MSLDSDK.calls.clear();
    }

    private void pay() {
        SDKBridgeUtil.Pay("srv", "chr", "name", "lvl", "attach", "price", "prod", "2", "ext", "https://n/", callBack);
    }

    @Test
    public void payOnLdSendsTheMapAndIsUnpaidByDefault() {
        pay();
        Map<String, Object> sent = map("noticeUrl", "https://n/pay/netcallback/pay", "pay_price", "price", "playerId", "srv",
                "mchOrderNo", "chr", "pay_product_des", "name", "subject", "lvl", "attach", "attach",
                "productList", "[{\"productId\":\"prod\",\"quantity\":1}]", "productId", "prod", "quantity", "2",
                "playerExtend", "ext");
        assertEquals(asList(LD_PAY), routes());
        assertEquals(sent, params(LD_PAY));
        String no = "no answer for " + LD_PAY;
        // No reply was set for the route, so MSLDSDK fails it with -1 and "no answer for <route>",
        // and Pay passes that message on as both msg and data.
        assertEquals(asList("-1|" + no + "|" + no), answers);
    }

    @Test
    public void payOutcomesReachTheCallbackWithoutConsumptionOnLd() {
        MSLDSDK.reply(LD_PAY, Reply.success("ok", null));
        pay();
        MSLDSDK.reply(LD_PAY, Reply.cancel());
        pay();
        MSLDSDK.reply(LD_PAY, Reply.fail(7, "declined", null));
        pay();
        // Completion becomes 0 with "pay done" and the attach argument as data, cancel becomes -1
        // with "pay cancel", and a failure keeps its own code and message in both slots.
        assertEquals(asList("0|pay done|attach", "-1|pay cancel|pay cancel", "7|declined|declined"), answers);
        assertFalse(routes().contains(CONSUMED));
    }

    @Test
    public void channelPayReportsConsumptionOnlyAfterCompletion() {
        // isSupport answers true, so a cancelled channel pay must leave only isSupport and pay in
        // the calls; the completed pay that follows must end with the consumption report.
        onChannel(true);
        MSLDSDK.reply(CH_PAY, Reply.cancel());
        pay();
        assertEquals("pay", params("channelProxy/isSupport").get("key"));
        assertEquals(asList("channelProxy/isSupport", CH_PAY), routes());
        MSLDSDK.reply(CH_PAY, Reply.success("ok", null));
        pay();
        assertEquals(CONSUMED, routes().get(routes().size() - 1));
        assertEquals("https://n/pay/netcallback/pay", params(CH_PAY).get("noticeUrl"));

        // Clearing here makes the next routes() show only what a pay does once support is off: it
        // stops after isSupport and answers -1 "channel havnt pay" with "errorData".
        MSLDSDK.calls.clear();
        onChannel(false);
        pay();
        assertEquals(asList("channelProxy/isSupport"), routes());
        assertEquals(asList("-1|pay cancel|pay cancel", "0|pay done|attach", "-1|channel havnt pay|errorData"), answers);
    }
}
