package com.ixsavik.sdk.plugin.unity.impl;

import com.ixsavik.sdk.plugin.unity.callback.ISDKCallBack;
import com.ixsavik.sdk.plugin.unity.config.Consts;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.base.gson.Gson;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.core.callback.MSLDCallback;

import java.util.HashMap;

public class SDKUnityLogin extends SDKUnityBase {

    private static SDKUnityLogin instance;
    private SDKUnityLogin() {
        TAG = "SDKUnityLogin";
    }

    public static SDKUnityLogin getInstance() {
        if (instance == null) {
            instance = new SDKUnityLogin();
        }
        return instance;
    }

    public void AutoLogin(final ISDKCallBack callback) {
        MSLog.d(TAG,"AutoLogin");

        // Auto-login exists only for the LD channel; any other channel gets -1 without the SDK
        // being contacted.
        if( SDKBridgeUtil.GetCustomChannelType().equals(Consts.LD)) {
            // The SDK call is posted to the UI thread, so the result reaches the caller only
            // through callback, after this method may already have returned.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MSLDSDK.action(activity, "account/autoLogin", null, new MSLDCallback() {
                        @Override
                        public void onSuccess(String msg, Object data) {
                            loginSuccess(data, callback);
                        }

                        @Override
                        public void onFail(int errorCode, String msg, Object data) {
                            MSLog.d(TAG, "autoLogin onFail" + errorCode + "/msg:" + msg);
                            if (callback != null) {
                                CallBackUtil.onCallBack(errorCode, msg, data, callback);
                            }
                        }
                    });
                }
            });
        }
        else{
            if (callback != null) {
                CallBackUtil.onCallBack(-1, "channel havnt autologin", "errorData", callback);
            }
        }
    }

    public void ShowLoginPanel(final ISDKCallBack callback) {
        MSLog.d(TAG,"login");
        if( SDKBridgeUtil.GetCustomChannelType().equals(Consts.LD)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MSLDSDK.action(activity, "account/login", null, new MSLDCallback() {
                        @Override
                        public void onSuccess(String msg, Object data) {
                            loginSuccess(data, callback);
                        }

                        @Override
                        public void onFail(int errorCode, String msg, Object data) {
                            MSLog.d(TAG, "showLoginPanel onFail" + errorCode + "/msg:" + msg);
                            if (callback != null) {
                                CallBackUtil.onCallBack(errorCode, msg, data, callback);
                            }
                        }
                    });
                }
            });
        }
        else{
            // Asks whether the channel supports the "login" key. For example, null or true goes on
            // to channelProxy/login, while false reports -1.
            HashMap<String,Object> map = new HashMap<>();
            map.put("key","login");
            Object data = MSLDSDK.syncAction(activity, "channelProxy/isSupport", map);

            if(data == null || (boolean) data){
                HashMap<String, Object> map2  = new HashMap<>();
                // Unlike the LD branch, this call is not posted to the UI thread, and it sends an
                // empty map.
                MSLDSDK.action(activity, "channelProxy/login", map2, new MSLDCallback() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        // The floating view is shown before the login result is reported.
                        SDKBridgeUtil.ShowFloatView();
                        loginSuccess(data, callback);
                    }

                    @Override
                    public void onFail(int errorCode, String msg, Object data) {
                        MSLog.d(TAG, "showLoginPanel onFail" + errorCode + "/msg:" + msg);
                        if (callback != null) {
                            CallBackUtil.onCallBack(errorCode, msg, data, callback);
                        }
                    }
                });
            }
            else{
                if (callback != null) {
                    CallBackUtil.onCallBack(-1, "channel havnt ShowLoginPanel", "errorData", callback);
                }
            }
        }
    }

    /**
     * Guest login skips the channel check and always uses account/guestLogin, with the same
     * success handling as the other logins.
     */
    public void GuestLogin(final ISDKCallBack callback) {
        MSLog.d(TAG,"GuestLogin");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MSLDSDK.action(activity, "account/guestLogin", null, new MSLDCallback() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        loginSuccess(data, callback);
                    }

                    @Override
                    public void onFail(int errorCode, String msg, Object data) {
                        MSLog.d(TAG, "guestLogin onFail" + errorCode + "/msg:" + msg);
                        if (callback != null) {
                            CallBackUtil.onCallBack(errorCode, msg, data, callback);
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens the account centre on the UI thread. Unlike the logins, success data is passed through
     * without JSON conversion.
     */
    public void ShowUserCenterPanel(final ISDKCallBack callback) {
        MSLog.d(TAG, "showUserCenterPanel");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MSLDSDK.action(activity, "account/userCenter", null, new MSLDCallback() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        MSLog.d(TAG, "showUserCenterPanel onSuccess");
                        if (callback != null) {
                            CallBackUtil.onCallBack(0, msg, data, callback);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String msg, Object data) {
                        MSLog.d(TAG, "showUserCenterPanel onFail" + errorCode + "/msg:" + msg);
                        if (callback != null) {
                            CallBackUtil.onCallBack(errorCode, msg, data, callback);
                        }
                    }
                });


            }
        });
    }

    /**
     * Logout never refuses. LD uses directAccount/logout, a channel that supports logout uses
     * channelProxy/logout, and any other channel falls back to directAccount/logout. Success
     * always reports the fixed message "logout success" instead of the SDK's message.
     */
    public void Logout(final ISDKCallBack callback){
        if( SDKBridgeUtil.GetCustomChannelType().equals(Consts.LD)) {
            MSLDSDK.action(activity, "directAccount/logout", null, new MSLDCallback() {
                @Override
                public void onSuccess(String msg, Object data) {
                    CallBackUtil.onCallBack(0,"logout success",data, callback);
                }

                @Override
                public void onFail(int errorCode, String msg, Object data) {
                    CallBackUtil.onCallBack(errorCode,msg, data, callback);
                }
            });
        }
        else{
            HashMap<String,Object> map = new HashMap<>();
            map.put("key","logout");
            Object data = MSLDSDK.syncAction(activity, "channelProxy/isSupport", map);

            if(data == null || (boolean) data){
                MSLDSDK.action(activity,"channelProxy/logout", new HashMap<String, Object>(), new MSLDCallback() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        CallBackUtil.onCallBack(0,"logout success",data, callback);
                    }

                    @Override
                    public void onFail(int errorCode, String msg, Object data) {
                        CallBackUtil.onCallBack(errorCode,msg, data, callback);
                    }
                });
            }
            else{
                // Fallback for channels whose isSupport answer for "logout" is false.
                MSLDSDK.action(activity, "directAccount/logout", null, new MSLDCallback() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        CallBackUtil.onCallBack(0,"logout success",data, callback);
                    }

                    @Override
                    public void onFail(int errorCode, String msg, Object data) {
                        CallBackUtil.onCallBack(errorCode,msg, data, callback);
                    }
                });
            }
        }
    }

    //channelProxy/isSupport
    public boolean IsHasLogOut() {

        // Runs the same support test as Logout but ignores the channel type: it returns true for a
        // null or true answer and false only when the SDK answers false.
        HashMap<String,Object> map = new HashMap<>();
        map.put("key","logout");
        Object data = MSLDSDK.syncAction(activity, "channelProxy/isSupport", map);

        if(data == null || (boolean) data){
            return true;
        }
        else{
            return false;
        }

    }

    public String GetUserInfo() {

        MSLog.d(TAG, "getUserInfo ");
        // The account object is serialized with a plain Gson. A null answer means no account is
        // available and is returned as null, not as JSON text.
        Object data = MSLDSDK.syncAction(activity, "login/getMSLDAccount", null);
        if(data != null){
            Gson gson = new Gson();
            return gson.toJson(data);
        }
        else{
            return null;
        }

    }

    public String GetDeviceId() {
        // A null answer yields an empty string, so this method never returns null.
        Object data = MSLDSDK.syncAction(activity, "coreData/getDeviceID", null);
        String deviceId = "";
        if(data != null){
            deviceId = (String) data;
        }

        return deviceId;
    }


    /**
     * All login paths end here. The data is turned into JSON text with Gson (a null object becomes
     * the text "null") and sent as data with code 0 and the fixed message "login success".
     */
    private void loginSuccess(Object data,ISDKCallBack callBack) {
        Gson gson = new Gson();
        String json = gson.toJson(data);

        MSLog.d(TAG, "loginSuccess:"+json);
        if (callBack != null) {
            CallBackUtil.onCallBack(0, "login success", json, callBack);
        }

    }

}
