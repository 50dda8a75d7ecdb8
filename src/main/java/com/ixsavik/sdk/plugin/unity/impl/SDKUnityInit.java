/*
 * Starts the SDK and bridges its notification and push features to the caller. InitSDK runs
 * MSLDSDK.initSDK on the UI thread and starts an APK update check once init succeeds.
 * setNotifyCallBack stores the caller's ISDKNotifyCallBack in a shared field and registers a
 * global listener. That listener turns each notification into a code plus a string, decrypting
 * code 3 payloads with an RSA public key read from the SDK. The push helpers read the registration
 * ID, set an alias and then read the push token.
 */
package com.ixsavik.sdk.plugin.unity.impl;

import android.util.Base64;

import com.ixsavik.sdk.plugin.unity.callback.ISDKCallBack;
import com.ixsavik.sdk.plugin.unity.callback.ISDKNotifyCallBack;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.base.gson.Gson;
import com.ms.sdk.base.gson.GsonBuilder;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.core.callback.MSLDCallback;
import com.ms.sdk.core.callback.MSLDNotifyListener;
import com.ms.sdk.utils.EncryptUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKUnityInit extends SDKUnityBase {

    private static SDKUnityInit instance;

    /**
     * The listener reads this field each time a notification arrives, so replacing it redirects
     * later notifications; while it is null nothing is delivered.
     */
    public ISDKNotifyCallBack notifyCallBack;

    private SDKUnityInit() {
        TAG = "SDKUnityInit";
    }

    public static SDKUnityInit getInstance() {
        if (instance == null) {
            instance = new SDKUnityInit();
        }
        return instance;
    }

    public void InitSDK(final ISDKCallBack callBack) {
        // Debug logging and the log switch are turned on unconditionally before every init.
        MSLog.setDebugEnable(true);
        MSLog.setLogSwitchState(true);

        MSLog.i(TAG, "InitSDK");

        // InitSDK returns immediately; the init result reaches the caller only through callBack.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //初始化SDK
                MSLDSDK.initSDK(activity, new MSLDCallback() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        if (callBack != null) {
                            MSLog.d(TAG, "init onSuccess");
                            CallBackUtil.onCallBack(0, msg, data, callBack);
                        }
                        // The update check runs after every successful init, even when callBack is
                        // null, and never after a failed one.
                        updateAPK();
                    }

                    @Override
                    public void onFail(int code, String msg, Object data) {
                        if (callBack != null) {
                            MSLog.d(TAG, "init onFail");
                            CallBackUtil.onCallBack(code, msg, data, callBack);
                        }
                    }
                });
        }
        });
    }


    //注册全局通知回调；code 3 的数据为 RSA 加密，需用公钥解密
    private void registerNotify() {

        MSLog.d(TAG,"registerNotify:"+notifyCallBack);
        // Each call to setNotifyCallBack invokes registerNotifyListener again with a new listener;
        // the listener keeps no copy of the callback and reads the field instead.
        MSLDSDK.registerNotifyListener(new MSLDNotifyListener() {
            @Override
            public void notify(final int i, final String s, final Object o) {
                MSLog.d(TAG,"registerNotify notify \uFF1A"+i + "/msg:" + s+"/data:" + o);
                if(i==3) {
                    // The key is fetched through SDKRouter rather than MSLDSDK; a null answer is
                    // replaced by an empty string.
                    Object data = SDKRouter.getInstance().syncAction(activity,"coreData/getPublicKey",null);
                    String publicKey = "";
                    if(data != null){
                        publicKey = (String) data;
                    }
                    byte[] publicKeyArray = publicKey.getBytes();
                    // The payload's toString text and the key are both decoded as Base64 without
                    // line wrapping.
                    byte[] originDatas = Base64.decode(o.toString(), Base64.NO_WRAP);
                    byte[] publicKeyBytes = Base64.decode(publicKeyArray, Base64.NO_WRAP);
                    // Decrypted with RSA/ECB/PKCS1Padding using the public key bytes; the
                    // plaintext becomes a String in the platform's default charset.
                    byte[] decryptByte = EncryptUtils.decryptRSA(originDatas,publicKeyBytes,true,"RSA/ECB/PKCS1Padding");
                    String decrypt = new String(decryptByte);
                    if (notifyCallBack != null) {
                        notifyCallBack.onNotify(i,decrypt);
                    }
                }
                else {
                    if (notifyCallBack != null) {
                        MSLog.d(TAG,"data instanceof String："+(o instanceof String));
                        // String data is forwarded as is, and any other object is serialized to
                        // JSON.
                        if(o instanceof String) {
                            MSLog.d(TAG,"data："+o);
                            notifyCallBack.onNotify(i, (String) o);
                        }
                        else{
                            Gson gson = new GsonBuilder()
                                    .disableHtmlEscaping()  // 禁用HTML特殊字符转义
                                    .create();
                            notifyCallBack.onNotify(i, gson.toJson(o) );
                        }
                    }
                }
            }
        });
    }

    //获取注册Token
    public void RegistrationID(ISDKCallBack callBack) {
        // A null answer is reported as an empty ID. The ID is sent as both message and data, with
        // code 0.
        Object data = MSLDSDK.syncAction(activity, "jpushpush/registrationID", null);
        String rid = "";
        if(data != null){
            rid = (String) data;
        }
        CallBackUtil.onCallBack(0, rid, rid, callBack);
    }

    public void SetAlias(String id,ISDKCallBack callBack) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("alias", id);
        // The alias request carries no callback, so success is reported at once without waiting
        // for the SDK, and only then is the push token read.
        MSLDSDK.action(activity, "jpushpush/setAlias", map, null);

        CallBackUtil.onCallBack(0, "success", "success", callBack);

        getPushToken();
    }

    public void setNotifyCallBack(ISDKNotifyCallBack notifyCallBack) {
        MSLog.d(TAG, " setNotifyCallBack : ");
        this.notifyCallBack = notifyCallBack;
        registerNotify();
    }

    //获取推送token
    private void getPushToken() {
        // The result is cast straight to String. A null or empty result skips parsing, and
        // malformed JSON is caught and printed.
        String pushTokenJsonStr = (String) MSLDSDK.syncAction(activity, "jpushpush/pushToken", null);
        MSLog.d(TAG, "pushTokenJsonStr : " + pushTokenJsonStr);
        if (pushTokenJsonStr!=null && !pushTokenJsonStr.isEmpty()){
            try {
                JSONObject jsonObject = new JSONObject(pushTokenJsonStr);
                int platform = jsonObject.optInt("platform");
                String token = jsonObject.optString("token");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //检查是否要更新apk
    private void updateAPK(){
        // The outcome is only logged; nothing is reported back to the InitSDK caller.
        MSLDSDK.action(activity, "update/update", null, new MSLDCallback<Object>() {
            @Override
            public void onSuccess(String msg, Object data) {
                MSLog.d(TAG,"update apk success");
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                MSLog.d(TAG,"update apk fail");

            }
        });
    }

}
