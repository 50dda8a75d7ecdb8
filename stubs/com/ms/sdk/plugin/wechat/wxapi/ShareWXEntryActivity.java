/*
 * Stand-in for the game SDK's WeChat share entry: logs each request and response that WeChat hands
 * it (tag "ShareWXEntryActivity").
 */
package com.ms.sdk.plugin.wechat.wxapi;

import android.app.Activity;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class ShareWXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "ShareWXEntryActivity";

    @Override
    public void onReq(BaseReq req) {
        Log.i(TAG, "onReq type=" + req.getType());
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i(TAG, "onResp type=" + resp.getType() + " errCode=" + resp.errCode);
    }
}
