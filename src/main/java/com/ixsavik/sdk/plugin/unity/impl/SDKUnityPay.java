/*
 * Starts a purchase and reports its outcome to the caller. Pay packs the order, price and product
 * fields into one map and adds a notify URL made from the caller's base URL plus callback_pay. For
 * the LD channel the map goes to the SDK's own charge page; otherwise it goes to channelProxy/pay
 * when the channel supports payment. The pay callbacks report completion as code 0 with attach as
 * data, cancellation as -1 and failure as the SDK's code.
 */
package com.ixsavik.sdk.plugin.unity.impl;

import com.ixsavik.sdk.plugin.unity.callback.ISDKCallBack;
import com.ixsavik.sdk.plugin.unity.config.Consts;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.base.gson.JsonArray;
import com.ms.sdk.base.gson.JsonObject;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.core.callback.MSLDPayCallback;

import java.util.HashMap;

public class SDKUnityPay extends SDKUnityBase {
    private static SDKUnityPay instance;
    /**
     * Appended directly to the url argument, so "api/" gives the notify URL
     * "api/pay/netcallback/pay".
     */
    private String callback_pay = "pay/netcallback/pay";

    private SDKUnityPay() {
        TAG = "SDKUnityPay";
    }

    public static SDKUnityPay getInstance() {
        if (instance == null) {
            instance = new SDKUnityPay();
        }
        return instance;
    }

    public void Pay(String playerId, String mchOrderNo, String productDesc, String subject,String attach, String price, String productId, String quantity ,
                    String playerExtend,String url, final ISDKCallBack callback) {


       MSLog.d(TAG,"pay price ："+price);
        HashMap<String, Object> map = new HashMap<>();
        map.put("noticeUrl", url + callback_pay);
        // Price and quantity are forwarded as the caller's strings, without parsing.
        map.put("pay_price", price);
        map.put("playerId", playerId);
        map.put("mchOrderNo", mchOrderNo);
        map.put("pay_product_des", productDesc);
        map.put("subject", subject);
        map.put("attach", attach);


        // productList is stored as a JSON string rather than an array object, e.g.
        // [{"productId":"p1","quantity":1}]. The entry's quantity is the number 1, while the
        // separate quantity key carries the caller's value.
        JsonArray products = new JsonArray();
        JsonObject product = new JsonObject();
        product.addProperty("productId",productId);
        product.addProperty("quantity",1);
        products.add(product);

        String jsonProducts = products.toString();

        map.put("productList",jsonProducts);

        map.put("productId", productId);
        map.put("quantity", quantity);
        map.put("playerExtend", playerExtend);

        if(SDKBridgeUtil.GetCustomChannelType().equals(Consts.LD)) {
            MSLDSDK.action(activity, "PluginPay/showChargePage", map, new MSLDPayCallback() {

                @Override
                public void onComplete() {
                    MSLog.i(TAG, "pay done");
                    if (callback != null) {
                        // Completion returns the caller's attach string as data, not a result from
                        // the SDK.
                        CallBackUtil.onCallBack(0, "pay done", attach, callback);
                    }
                }

                @Override
                public void onCancel() {
                    MSLog.i(TAG, "pay onCancel");
                    if (callback != null) {
                        CallBackUtil.onCallBack(-1, "pay cancel", "pay cancel", callback);
                    }
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    MSLog.i(TAG, "pay onFail" + errorCode + "/msg:" + msg);
                    if (callback != null) {
                        // The failure message is sent as both message and data.
                        CallBackUtil.onCallBack(errorCode, msg, msg, callback);
                    }
                }
            });
        }
        else{
            HashMap<String,Object> map2 = new HashMap<>();
            map2.put("key","pay");
            // Support check for the "pay" key: null or true goes on to charge, and false reports
            // -1 without charging.
            Object data = MSLDSDK.syncAction(activity, "channelProxy/isSupport", map2);

            if(data == null || (boolean) data){
                // Reuses the same map built above for the LD charge page.
                MSLDSDK.action(activity, "channelProxy/pay", map, new MSLDPayCallback() {

                    @Override
                    public void onComplete() {
                        MSLog.i(TAG, "pay done");
                        if (callback != null) {
                            CallBackUtil.onCallBack(0, "pay done", attach, callback);
                        }
                        // Only on the channel path, and only after the caller has been notified,
                        // SDKBridgeUtil.ChannelReportComsumed is called.
                        SDKBridgeUtil.ChannelReportComsumed();
                    }

                    @Override
                    public void onCancel() {
                        MSLog.i(TAG, "pay onCancel");
                        if (callback != null) {
                            CallBackUtil.onCallBack(-1, "pay cancel", "pay cancel", callback);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        MSLog.i(TAG, "pay onFail" + errorCode + "/msg:" + msg);
                        if (callback != null) {
                            CallBackUtil.onCallBack(errorCode, msg, msg, callback);
                        }
                    }
                });
            }
            else{
                if (callback != null) {
                    CallBackUtil.onCallBack(-1, "channel havnt pay", "errorData", callback);
                }
            }
        }
    }

}
