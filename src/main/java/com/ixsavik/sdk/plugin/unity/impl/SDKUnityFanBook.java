package com.ixsavik.sdk.plugin.unity.impl;

import com.ixsavik.sdk.plugin.unity.callback.ISDKCallBack;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.core.callback.MSLDCallback;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SDKUnityFanBook extends SDKUnityBase {
    private static SDKUnityFanBook instance;

    /**
     * Relative path appended directly to the caller's base URL, so the base must end with a
     * separator: "api/" plus this gives "api/user/openApi/syncrole".
     */
    private String sync_role = "user/openApi/syncrole";//同步角色
    private String check_token = "user/openApi/checktoken";//校验token

    private SDKUnityFanBook() {
        TAG = "SDKUnityFanBook";
    }

    public static SDKUnityFanBook getInstance() {
        if (instance == null) {
            instance = new SDKUnityFanBook();
        }
        return instance;
    }

    public void FanbookBindQuery(final String platformClubId,final ISDKCallBack callback){
        MSLog.d(TAG,"FanbookBindQuery");
        HashMap<String, Object> map = new HashMap<>();
        map.put("platformClubId",platformClubId);
        // The callback is typed to JSONObject, so success data goes back as its JSON text via
        // toString, while failure data is passed through unchanged.
        MSLDSDK.action(activity, "fanbook/queryBind", map, new MSLDCallback<JSONObject>() {
            @Override
            public void onSuccess(String msg, JSONObject data) {
                if (callback != null){
                    CallBackUtil.onCallBack(0,msg,data.toString(),callback);
                }
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                if (callback != null){
                    CallBackUtil.onCallBack(code,msg,data,callback);
                }
            }
        });
    }

    //是否安装了FanBookApp
    public boolean IsInstallFanBook(){
        MSLog.d(TAG,"IsInstallFanBook");
        // The SDK returns an Object; null is reported as not installed, and any other value is
        // cast to boolean.
        Object data =  MSLDSDK.syncAction(activity, "fanbook/isInstall", null);
        if(data != null){
            return (boolean) data;
        } else {
            return false;
        }
    }

    //设置FanBook登录状态
    public void FanbookEnterSync(String url){
        MSLog.d(TAG,"FanbookEnterSync");
        JSONArray apiUrls = null;
        try {
            // The array is assigned before the object is built, so a failure later in this block
            // leaves an empty array in the map rather than null.
            apiUrls = new JSONArray();
            JSONObject roleObj = new JSONObject();
            roleObj.put("url",url + sync_role);
            apiUrls.put(roleObj);
        }catch (Exception e){
            e.printStackTrace();
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("apiUrls", apiUrls);
        // A null callback makes this fire-and-forget: the caller gets no result.
        MSLDSDK.action(activity, "fanbook/enterCompleted", map, null);
    }

    public void InviteFanBookApp(String webUrl){//邀请小组成员
        MSLog.d(TAG,"InviteFanBookApp");
        HashMap<String, Object> map = new HashMap<>();
        map.put("webUrl", webUrl);
        MSLDSDK.action(activity, "fanbook/openWebURL", map, null);
    }

    //绑定FanBook
    public void FanBookBind(String url,String platformClubId,String guildId,String inviteCode,
                            String gameAccessToken,final ISDKCallBack callback){
        // Same single-entry array as in FanbookEnterSync, e.g.
        // [{"url":"api/user/openApi/syncrole"}] for a base of "api/".
        JSONArray apiUrls = null;
        try {
            apiUrls = new JSONArray();
            JSONObject roleObj = new JSONObject();
            roleObj.put("url",url + sync_role);
            apiUrls.put(roleObj);
        }catch (Exception e){
            e.printStackTrace();
        }

        JSONArray platformClubList = null;
        try {
            // The club list holds exactly one entry, built from platformClubId.
            platformClubList = new JSONArray();
            JSONObject clubObj = new JSONObject();
            clubObj.put("platformClubId",platformClubId);
            platformClubList.put(clubObj);
        }catch (Exception e){
            e.printStackTrace();
        }


        HashMap<String, Object> map = new HashMap<>();
        map.put("apiUrls",apiUrls);
        map.put("gameAccessToken",gameAccessToken);
        // The token verification endpoint shares the base URL used for the role sync path.
        map.put("gameAccessTokenVerifyUrl",url + check_token);
        map.put("platformClubList",platformClubList);
        map.put("guildId",guildId);
        map.put("inviteCode",inviteCode);
        // The callback is untyped, so unlike FanbookBindQuery the success data is passed on as the
        // raw object rather than as toString text.
        MSLDSDK.action(activity, "fanbook/bind", map, new MSLDCallback() {
            @Override
            public void onSuccess(String msg,Object data) {
                if (callback != null){
                    CallBackUtil.onCallBack(0,msg,data,callback);
                }
            }

            @Override
            public void onFail(int code, String msg,Object data) {
                if (callback != null){
                    CallBackUtil.onCallBack(code,msg,data,callback);
                }
            }
        });
    }

}
