/*
 * Gives a caller one singleton with many entry points, each sending a single request to MSLDSDK by
 * a string route such as "policy/checkTime" and passing the result to an ISDKCallBack through
 * CallBackUtil. Success is reported with code 0 and failure with the SDK's own code. Many channel
 * features first check SDKBridgeUtil.GetCustomChannelType() against Consts.LD, then ask
 * "channelProxy/isSupport" with a feature key before calling the channel route. The activity field
 * inherited from SDKUnityBase must be set before these calls, because the routes and the Android
 * calls all use it. A JSON asset is read and parsed on each request to supply custom config
 * values.
 */
package com.ixsavik.sdk.plugin.unity.impl;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.ixsavik.sdk.plugin.unity.callback.ISDKCallBack;
import com.ixsavik.sdk.plugin.unity.config.Consts;
import com.ixsavik.sdk.plugin.unity.config.GamePlatforms;
import com.ixsavik.sdk.plugin.unity.domain.CustomConfigBean;
import com.ixsavik.sdk.plugin.unity.domain.SDKRealNameInfoBean;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.base.gson.Gson;
import com.ms.sdk.base.gson.GsonBuilder;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.core.callback.MSLDCallback;
import com.ms.sdk.utils.ResourceUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class SDKUnityOther extends SDKUnityBase {


    /**
     * The path is relative to the app's assets root. getCustomConfig reads the file on every call
     * and nothing caches its contents, so each of the three config getters reads and parses it
     * again.
     */
    private static String customConfigFilePath = "msld/config/customConfig.json";
    /**
     * Created lazily by getInstance, which returns this same object on every later call.
     */
    private static SDKUnityOther instance;

    private SDKUnityOther() {
        // TAG is inherited from SDKUnityBase and labels the Log and MSLog lines this class writes.
        TAG = "SDKUnityOther";
    }

    public static SDKUnityOther getInstance() {
        if (instance == null) {
            instance = new SDKUnityOther();
        }
        return instance;
    }


    /**
     * 打开网页
     */
    public String OpenBrowser(String url) {
        // The string is parsed as given into a VIEW intent, and the system picks a handler from
        // its scheme. If no activity can handle it, startActivity throws ActivityNotFoundException
        // and the text below is never returned.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
        // This text only means the intent was handed to the system, not that a page loaded.
        return "打开浏览器成功";
    }

    /**
     * 家长验证
     */
    public void ShowPolicyMinorsParentalAuthorizationPannel(final ISDKCallBack callback) {
        // No parameters are sent. On success the callback gets code 0 and an empty string, and any
        // data the SDK returned is dropped. On failure the SDK's code, message and data are passed
        // through.
        MSLDSDK.action(activity, "policy/guardianAuthorization", null, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                CallBackUtil.onCallBack(0, msg, "", callback);
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                CallBackUtil.onCallBack(code, msg, data, callback);
            }
        });
    }

    /**
     * 验证真人手机号码
     */
    public void ShowRealPersonPhonePannel(final ISDKCallBack callback) {
        // Same shape as the guardian route. Success replaces the SDK data with an empty string,
        // and failure forwards code, message and data.
        MSLDSDK.action(activity, "policy/startThreeFactors", null, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                CallBackUtil.onCallBack(0, msg, "", callback);
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                CallBackUtil.onCallBack(code, msg, data, callback);
            }
        });
    }

    /**
     * 获取实名认证信息
     */
    public void GetCertificationInfo(final ISDKCallBack callback) {
        // Real-name status has two sources, so the payload shape depends on channel type. For
        // Consts.LD the policy route's data is passed through unchanged. Otherwise the channel
        // proxy result is rebuilt as SDKRealNameInfoBean JSON.
        if (SDKBridgeUtil.GetCustomChannelType().equals(Consts.LD)) {
            MSLDSDK.action(activity, "policy/realNameInfo", null, new MSLDCallback() {
                @Override
                public void onSuccess(String msg, Object data) {
                    if (callback != null) {
                        CallBackUtil.onCallBack(0, msg, data, callback);
                    }
                }

                @Override
                public void onFail(int code, String msg, Object errorData) {
                    if (callback != null) {
                        // In this branch the failure data is dropped and replaced by an empty
                        // string.
                        CallBackUtil.onCallBack(code, msg, "", callback);
                    }
                }
            });
        } else {
            //先查询渠道是否支持实名
            HashMap<String, Object> hashMap = new HashMap<>();
            // The "getCertification" key asks the channel proxy whether this specific feature
            // exists; other methods use their own keys.
            hashMap.put("key", "getCertification");
            Object o = MSLDSDK.syncAction(activity, "channelProxy/isSupport", hashMap);
            // Only an explicit false stops here. A null answer from isSupport counts as supported,
            // and the call goes ahead.
            if (o != null && !((Boolean) o).booleanValue()) {
                if (callback != null) {
                    // An unsupported channel gets code -1 with the literal "errorData" as data,
                    // and the channel route is never called.
                    CallBackUtil.onCallBack(-1, "channel havnt GetCertificationInfo", "errorData", callback);
                }
                return;
            }

            MSLDSDK.action(activity, "channelProxy/getCertification", null, new MSLDCallback() {
                @Override
                public void onSuccess(String msg, Object data) {
                    // The casts require an Integer under "realNameStatus" and a String under
                    // "msg". Only these two entries are copied into the bean and serialized, so
                    // other map entries are not forwarded.
                    HashMap<String, Object> resultMap = (HashMap<String, Object>) data;
                    SDKRealNameInfoBean realNameInfoBean = new SDKRealNameInfoBean();
                    realNameInfoBean.realNameStatus = (Integer) resultMap.get("realNameStatus");
                    realNameInfoBean.msg = (String) resultMap.get("msg");
                    if (callback != null) {
                        CallBackUtil.onCallBack(0, msg, new Gson().toJson(realNameInfoBean), callback);
                    }
                }

                @Override
                public void onFail(int code, String msg, Object errorData) {
                    if (callback != null) {
                        //B站特殊处理
                        String channelID = (String) MSLDSDK.syncAction(activity, "coreData/getChannelID", null);
                        // One specific channel ID together with failure code -11001 is turned into
                        // a success: code 0 and a bean with realNameStatus 3 and msg null. Any
                        // other channel, or that channel with another code, gets a plain failure
                        // with empty data.
                        if (channelID.equals("BL0S0N00000") && code == -11001) {
                            SDKRealNameInfoBean realNameInfoBean = new SDKRealNameInfoBean();
                            realNameInfoBean.realNameStatus = 3;
                            realNameInfoBean.msg = null;
                            Log.w(TAG, "B站特殊处理 , 获取结果失败: code:" + code + ",msg:" + msg + ",errorData:" + errorData);
                            CallBackUtil.onCallBack(0, msg, new Gson().toJson(realNameInfoBean), callback);
                        } else {
                            CallBackUtil.onCallBack(code, msg, "", callback);
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取剩余可玩时间
     */
    public void GetPolicyRemainderTime(final ISDKCallBack callBack) {
        // The time-check data is logged and then passed through untouched, so its format is
        // whatever the policy route returns.
        MSLDSDK.action(activity, "policy/checkTime", null, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                Log.i(TAG, "GetPolicyRemainderTime data:" + data);
                CallBackUtil.onCallBack(0, msg, data, callBack);
            }

            @Override
            public void onFail(int code, String msg, Object errorData) {
                CallBackUtil.onCallBack(code, msg, errorData, callBack);
            }
        });
    }

    /**
     * 展示年龄段提示
     */
    public void ShowAgeTips() {
        // No callback is passed, so the caller cannot learn whether the tips were shown.
        MSLDSDK.action(activity, "initGreenChannel/protocol/showAgeTips", null, null);
    }

    /**
     * 展示协议-联合协议
     */
    public void ShowProtocolConfirmView(final ISDKCallBack callback) {
        // Both outcomes are forwarded unchanged, with code 0 for success; the policy and protocol
        // panels below follow the same pattern and differ only in route.
        MSLDSDK.action(activity, "protocol/confirmProtocol", null, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                CallBackUtil.onCallBack(0, msg, data, callback);
            }

            @Override
            public void onFail(int code, String msg, Object errorData) {
                CallBackUtil.onCallBack(code, msg, errorData, callback);
            }
        });
    }

    /**
     * 展示协议-权限
     */
    public void ShowProtocolDialogPermission(final ISDKCallBack callback) {
        // This is a policy-module route, like ShowProtocolDialogQQD, ShowProtocolDialogDSF and
        // ShowProtocolDialogInfo, which differ from it only in the route suffix.
        MSLDSDK.action(activity, "policy/showPrivacySpecificationPermission", null, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                CallBackUtil.onCallBack(0, msg, data, callback);
            }

            @Override
            public void onFail(int code, String msg, Object errorData) {
                CallBackUtil.onCallBack(code, msg, errorData, callback);
            }
        });
    }

    /**
     * 个人信息处理规则
     */
    public void ShowProtocolDialogQQD(final ISDKCallBack callback) {
        // The route suffix selects the personal-access section; callback handling is identical to
        // the other privacy panels.
        MSLDSDK.action(activity, "policy/showPrivacySpecificationPersonalAccess", null, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                CallBackUtil.onCallBack(0, msg, data, callback);
            }

            @Override
            public void onFail(int code, String msg, Object errorData) {
                CallBackUtil.onCallBack(code, msg, errorData, callback);
            }
        });
    }

    /**
     * 隐私协议
     */
    public void ShowProtocolDialogPrivacy(final ISDKCallBack callback) {
        // This uses the "protocol" module rather than "policy", the same module as
        // ShowProtocolConfirmView.
        MSLDSDK.action(activity, "protocol/showPrivateProtocol", null, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                CallBackUtil.onCallBack(0, msg, data, callback);
            }

            @Override
            public void onFail(int code, String msg, Object errorData) {
                CallBackUtil.onCallBack(code, msg, errorData, callback);
            }
        });
    }

    /**
     * 儿童隐私政策与协议
     */
    public void ShowProtocolDialogChildren(final ISDKCallBack callback) {
        // Delegates to ShowProtocolDialog with the Consts.Children index, so it shares that
        // method's "showProtocols" route and callback handling.
        ShowProtocolDialog(Consts.Children, callback);
    }

    /**
     * 展示协议-用户服务协议
     */
    public void ShowProtocolDialogAgreement(final ISDKCallBack callback) {
        // Same delegation as ShowProtocolDialogChildren, but with the Consts.Agreement index.
        ShowProtocolDialog(Consts.Agreement, callback);

    }

    /**
     * 实名认证面板
     */
    public void AuthenticationPanel(final ISDKCallBack callback) {
        // In the Consts.LD branch the SDK call is posted with runOnUiThread, so this method can
        // return before the panel opens. The channel branch below calls the SDK directly on the
        // caller's thread.
        if (SDKBridgeUtil.GetCustomChannelType().equals(Consts.LD)) {
            MSLog.d(TAG, "authenticationPanel");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MSLDSDK.action(activity, "policy/showAuthentication", null, new MSLDCallback() {
                        @Override
                        public void onSuccess(String msg, Object data) {
                            MSLog.d(TAG, "authenticationPanel onSuccess");
                            if (callback != null) {
                                CallBackUtil.onCallBack(0, msg, data, callback);
                            }
                        }

                        @Override
                        public void onFail(int code, String msg, Object errorData) {
                            MSLog.d(TAG, "authenticationPanel onFail" + code + "/msg:" + msg);
                            if (callback != null) {
                                CallBackUtil.onCallBack(code, msg, errorData, callback);
                            }
                        }
                    });
                }
            });
        } else {
            //先查询渠道是否支持实名
            HashMap<String, Object> hashMap = new HashMap<>();
            // The "callCertification" key here is separate from the "getCertification" key that
            // GetCertificationInfo checks, so a channel may support one without the other.
            hashMap.put("key", "callCertification");
            Object o = MSLDSDK.syncAction(activity, "channelProxy/isSupport", hashMap);
            if (o != null && !((Boolean) o).booleanValue()) {
                if (callback != null) {
                    CallBackUtil.onCallBack(-1, "channel havnt AuthenticationPanel", "errorData", callback);
                }
                return;
            }

            // Reached when isSupport answered true or null; the bean conversion below matches
            // GetCertificationInfo.
            MSLDSDK.action(activity, "channelProxy/callCertification", null, new MSLDCallback() {
                @Override
                public void onSuccess(String msg, Object data) {
                    MSLog.d(TAG, "authenticationPanel onSuccess");
                    // Only realNameStatus and msg are copied into the bean. Unlike
                    // GetCertificationInfo, failures here forward the SDK's error data and have no
                    // channel-specific special case.
                    HashMap<String, Object> resultMap = (HashMap<String, Object>) data;
                    SDKRealNameInfoBean realNameInfoBean = new SDKRealNameInfoBean();
                    realNameInfoBean.realNameStatus = (Integer) resultMap.get("realNameStatus");
                    realNameInfoBean.msg = (String) resultMap.get("msg");
                    if (callback != null) {
                        CallBackUtil.onCallBack(0, msg, new Gson().toJson(realNameInfoBean), callback);
                    }
                }

                @Override
                public void onFail(int code, String msg, Object errorData) {
                    MSLog.d(TAG, "authenticationPanel onFail" + code + "/msg:" + msg);
                    if (callback != null) {
                        CallBackUtil.onCallBack(code, msg, errorData, callback);
                    }
                }
            });
        }
    }

    /**
     * Returns "" when no activity is set or the SDK returns null. Any other value is serialized
     * with Gson, so a map becomes a JSON object and a plain String comes back wrapped in JSON
     * quote characters.
     */
    public String getSdkConfig() {
        if (activity == null) {
            return "";
        }
        Object o = MSLDSDK.syncAction(activity, "coreData/getConfig", null);
        if (o != null) {
            return new Gson().toJson(o);
        }
        return "";
    }

    /**
     * Same handling as getSdkConfig. If the SDK returns the version as the String 1.2, the result
     * is the five characters "1.2" with the quotes included, not the bare value.
     */
    public String getSdkVersion() {
        if (activity == null) {
            return "";
        }
        Object o = MSLDSDK.syncAction(activity, "coreData/getSdkVersion", null);
        if (o != null) {
            return new Gson().toJson(o);
        }
        return "";
    }

    /**
     * 读取assets中的自定义配置
     */
    public String getCustomConfig(){
        // ApplicationCache supplies the context used to open assets. Without it nothing can be
        // read, so "" is returned.
        if (ApplicationCache.get() == null) {
            return "";
        }
        String str = "";
        // A missing or unreadable asset is caught and logged, leaving str as "". Callers therefore
        // cannot tell a missing file from an empty one.
        try {
            str = ResourceUtils.readAssets2String(ApplicationCache.get(), customConfigFilePath);
        } catch (Exception e){
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 获取自定义配置中的渠道类型
     */
    public String GetCustomChannelType (){
        // Empty config text makes fromJson return null, so the LoginType() call throws
        // NullPointerException and the catch returns "". Malformed JSON ends the same way.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        CustomConfigBean customConfigBean = null;
        try {
            customConfigBean = gson.fromJson( getCustomConfig() , CustomConfigBean.class);
            return customConfigBean.LoginType();
        } catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取自定义配置中的广告AppID
     */
    public String GetCustomADAppID (){
        // Same read, parse and catch path as GetCustomChannelType, returning the ADAppID value
        // instead.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        CustomConfigBean customConfigBean = null;
        try {
            customConfigBean = gson.fromJson( getCustomConfig() , CustomConfigBean.class);
            return customConfigBean.ADAppID();
        } catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取自定义配置中的激励广告ID
     */
    public String GetCustomADRewardID (){
        // Like the two getters above, any read or parse failure yields "" rather than an
        // exception.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        CustomConfigBean customConfigBean = null;
        try {
            customConfigBean = gson.fromJson( getCustomConfig() , CustomConfigBean.class);
            return customConfigBean.ADRewardID();
        } catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 启用/禁用 日志打印
     */
    public void EnableDebug(boolean enable) {
        // The flag is handed straight to MSLDSDK.setDebugEnable. The android.util.Log calls in
        // this class are not checked against it.
        MSLDSDK.setDebugEnable(enable);
    }

    /**
     * 展示政策-单独
     */
    public void ShowProtocolDialog(String index, final ISDKCallBack callback) {
        // The index string, such as Consts.Children or Consts.Agreement from the wrappers above,
        // is sent under "index" and selects which protocol the route shows. Results are forwarded
        // unchanged.
        HashMap<String, Object> params = new HashMap();
        params.put("index", index);
        MSLDSDK.action(activity, "initGreenChannel/protocol/showProtocols", params, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                CallBackUtil.onCallBack(0, msg, data, callback);
            }

            @Override
            public void onFail(int code, String msg, Object errorData) {
                CallBackUtil.onCallBack(code, msg, errorData, callback);
            }
        });
    }

    /**
     * 展示协议-第三方服务商
     */
    public void ShowProtocolDialogDSF(final ISDKCallBack callback) {
        // Another policy-module privacy panel, selected by the "ThirdPartyShare" suffix, with
        // pass-through callbacks.
        MSLDSDK.action(activity, "policy/showPrivacySpecificationThirdPartyShare", null, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                CallBackUtil.onCallBack(0, msg, data, callback);
            }

            @Override
            public void onFail(int code, String msg, Object errorData) {
                CallBackUtil.onCallBack(code, msg, errorData, callback);
            }
        });
    }

    /**
     * 收集清单规则
     */
    public void ShowProtocolDialogInfo(final ISDKCallBack callback) {
        // Selected by the "Collection" suffix; callback handling is identical to the other privacy
        // panels.
        MSLDSDK.action(activity, "policy/showPrivacySpecificationCollection", null, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                CallBackUtil.onCallBack(0, msg, data, callback);
            }

            @Override
            public void onFail(int code, String msg, Object errorData) {
                CallBackUtil.onCallBack(code, msg, errorData, callback);
            }
        });
    }

    /**
     * 兑换码
     */
    public void ExchangeCode(final ISDKCallBack callback) {
        // The redeem-code panel takes no parameters, and both outcomes are forwarded unchanged.
        MSLDSDK.action(activity, "redeemcode/showRedeemCode", null, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                CallBackUtil.onCallBack(0, msg, data, callback);
            }

            @Override
            public void onFail(int code, String msg, Object errorData) {
                CallBackUtil.onCallBack(code, msg, errorData, callback);
            }
        });
    }


    /**
     * 问卷调查是否开启
     * return: true是开启，false是关闭
     */
    public boolean IsQuestionEnabled() {
        // A null answer from the SDK is reported as false; a non-null answer is unboxed as a
        // Boolean.
        Object data = MSLDSDK.syncAction(activity, "questionnaire/isEnable", null);
        if (data != null) {
            return (boolean) data;
        } else {
            return false;
        }
    }


    /**
     * 显示问卷调查界面
     * playerId：玩家账户id
     * serverId：服务器id
     * roleId：角色id
     * level：角色等级
     * amounts：累计充值金额
     * days：连续登录天数
     * extra：额外信息
     * url：问卷调查网页链接
     */
    public void ShowQuestion(final String playerId, final String serverId, final String roleId, final String level,
                             final String amounts, final String days, final String extra, final String url, final ISDKCallBack callback) {
        // Only playerId is logged; the other fields go straight into the request.
        Log.i(TAG, "ShowQuestion: " + playerId);
        // Double-brace initialization builds an anonymous HashMap subclass. Each argument is added
        // only when non-null, so a null value is left out rather than stored as a null entry.
        // amounts and days are sent as accruingAmounts and consecutiveDays.
        HashMap<String, Object> params = new HashMap<String, Object>() {{
            if (playerId != null) {
                put("playerId", playerId);
            }
            if (serverId != null) {
                put("serverId", serverId);
            }
            if (roleId != null) {
                put("roleId", roleId);
            }
            if (level != null) {
                put("level", level);
            }

            if (amounts != null) {
                put("accruingAmounts", amounts);
            }
            if (days != null) {
                put("consecutiveDays", days);
            }
            if (extra != null) {
                put("extra", extra);
            }
            if (url != null) {
                put("url", url);
            }
        }};
        // Success and failure are logged and then forwarded with the route's own code, message and
        // data.
        MSLDSDK.action(activity, "questionnaire/open", params, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                Log.i(TAG, "ShowQuestion onSuccess: msg = "+ msg);
                CallBackUtil.onCallBack(0, msg, data, callback);
            }

            @Override
            public void onFail(int code, String msg, Object errorData) {
                Log.i(TAG, "ShowQuestion onFail: code = "+ code + "|msg = " + msg);
                CallBackUtil.onCallBack(code, msg, errorData, callback);
            }
        });
    }

    /**
     * 获取游戏平台的类型
     */
    public int GetGamePlatformType() {
        // Always returns this constant; nothing here queries the SDK or the channel.
        return GamePlatforms.CHINA;
    }

    /**
     * 拷贝玩家playeID到系统剪切板中
     */
    public void CopyTextToClipboard(String playerID) {
        // The clip is labelled "playerId" whatever text is passed, and setPrimaryClip replaces the
        // clipboard's current content.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("playerId", playerID);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * 显示浮标
     */
    public void ShowFloatView() {
        // Does nothing for Consts.LD. No callback is accepted, so every outcome is only logged.
        if (SDKBridgeUtil.GetCustomChannelType().equals(Consts.LD)) {
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("key", "floatView");
        Object o = MSLDSDK.syncAction(activity, "channelProxy/isSupport", hashMap);
        // An explicit false for "floatView" also ends the call silently; a null answer goes ahead.
        if (o != null && !((Boolean) o).booleanValue()) {
            return;
        }
        HashMap<String, Object> hashMap1 = new HashMap<>();
        MSLDSDK.action(activity, "channelProxy/showFloatView", hashMap1, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                Log.i(TAG, "显示成功 " + msg);
            }

            @Override
            public void onFail(int code, String msg, Object errorData) {
                Log.e(TAG, "显示失败 " + msg);
            }
        });

    }

    /**
     * 关闭浮标
     */
    public void CloseFloatView() {
        // Uses the same "floatView" key as ShowFloatView, so showing and closing are enabled or
        // disabled together.
        if (SDKBridgeUtil.GetCustomChannelType().equals(Consts.LD)) {
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("key", "floatView");
        Object o = MSLDSDK.syncAction(activity, "channelProxy/isSupport", hashMap);
        if (o != null && !((Boolean) o).booleanValue()) {
            return;
        }
        HashMap<String, Object> hashMap1 = new HashMap<>();
        MSLDSDK.action(activity, "channelProxy/dismissFloatView", hashMap1, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                Log.i(TAG, "关闭成功 " + msg);
            }

            @Override
            public void onFail(int code, String msg, Object errorData) {
                Log.e(TAG, "关闭失败 " + msg);
            }
        });
    }


    /**
     * 渠道 订阅功能
     */
    public void ChannelSubScriptions(final ISDKCallBack callback) {
        // For Consts.LD this returns without calling the callback at all. The unsupported case
        // below reports -1 instead.
        if (SDKBridgeUtil.GetCustomChannelType().equals(Consts.LD)) {
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("key", "subscriptions");
        Object o = MSLDSDK.syncAction(activity, "channelProxy/isSupport", hashMap);
        if (o != null && !((Boolean) o).booleanValue()) {
            if (callback != null) {
                CallBackUtil.onCallBack(-1, "channel havnt SubScriptions", "errorData", callback);
            }
            return;
        }
        HashMap<String, Object> hashMap1 = new HashMap<>();
        // The productId sent is the fixed literal shown, not a value the caller supplies.
        hashMap1.put("productId", "订阅道具ID");
        MSLDSDK.action(activity, "channelProxy/querySubscription", hashMap1, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                if (callback != null) {
                    CallBackUtil.onCallBack(0, msg, data, callback);
                }
            }

            @Override
            public void onFail(int code, String msg, Object errorData) {
                if (callback != null) {
                    CallBackUtil.onCallBack(code, msg, errorData, callback);
                }
            }
        });
    }

    /**
     * 渠道 特权功能
     */
    public void ChannelPrivileGE(final ISDKCallBack callback) {
        // As in ChannelSubScriptions, Consts.LD gives no callback, an explicit false gives -1, and
        // otherwise "gotoPrivilege" runs with no parameters.
        if (SDKBridgeUtil.GetCustomChannelType().equals(Consts.LD)) {
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("key", "privilege");
        Object o = MSLDSDK.syncAction(activity, "channelProxy/isSupport", hashMap);
        if (o != null && !((Boolean) o).booleanValue()) {
            if (callback != null) {
                CallBackUtil.onCallBack(-1, "channel havnt PrivileGE", "errorData", callback);
            }
            return;
        }
        MSLDSDK.action(activity, "channelProxy/gotoPrivilege", null, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                if (callback != null) {
                    CallBackUtil.onCallBack(0, msg, data, callback);
                }
            }

            @Override
            public void onFail(int code, String msg, Object errorData) {
                if (callback != null) {
                    CallBackUtil.onCallBack(code, msg, errorData, callback);
                }
            }
        });
    }

    /**
     * 渠道 论坛功能
     */
    public void ChannelForum(final ISDKCallBack callback) {
        // Same gating as the other channel features, using the "forum" key.
        if (SDKBridgeUtil.GetCustomChannelType().equals(Consts.LD)) {
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("key", "forum");
        Object o = MSLDSDK.syncAction(activity, "channelProxy/isSupport", hashMap);
        if (o != null && !((Boolean) o).booleanValue()) {
            if (callback != null) {
                CallBackUtil.onCallBack(-1, "channel havnt Forum", "errorData", callback);
            }
            return;
        }
        MSLDSDK.action(activity, "channelProxy/gotoForum", null, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                if (callback != null) {
                    CallBackUtil.onCallBack(0, msg, data, callback);
                }
            }

            @Override
            public void onFail(int code, String msg, Object errorData) {
                if (callback != null) {
                    CallBackUtil.onCallBack(code, msg, errorData, callback);
                }
            }
        });
    }

    /**
     * 渠道 退出
     */
    public void ChannelExit(final ISDKCallBack callback) {
        // Gated exactly like IsHasChannelExit, so a caller can check that method first to know
        // whether this call will act.
        if (SDKBridgeUtil.GetCustomChannelType().equals(Consts.LD)) {
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("key", "exit");
        Object o = MSLDSDK.syncAction(activity, "channelProxy/isSupport", hashMap);
        if (o != null && !((Boolean) o).booleanValue()) {
            if (callback != null) {
                CallBackUtil.onCallBack(-1, "channel havnt Exit", "errorData", callback);
            }
            return;
        }
        HashMap<String, Object> hashMap1 = new HashMap<>();
        MSLDSDK.action(activity, "channelProxy/exit", hashMap1, new MSLDCallback() {

            @Override
            public void onSuccess(String msg, Object data) {
                MSLog.i("channel-test", "method.callback ==> EXIT ==> success");
                if (callback != null) {
                    CallBackUtil.onCallBack(0, msg, data, callback);
                }
            }

            @Override
            public void onFail(int code, String msg, Object errorData) {
                // Failure of the exit route is logged as a cancel under the "channel-test" tag,
                // and the SDK's code is forwarded.
                MSLog.i("channel-test", "method.callback ==> EXIT ==> Cancel");
                if (callback != null) {
                    CallBackUtil.onCallBack(code, msg, errorData, callback);
                }
            }
        });
    }


    /**
     * 是否有渠道 退出功能
     */
    public boolean IsHasChannelExit() {

        // Returns true when isSupport answers true or null, matching the gate in ChannelExit. Only
        // Consts.LD or an explicit false gives false.
        if (SDKBridgeUtil.GetCustomChannelType().equals(Consts.LD)) {
            return false;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("key", "exit");
        Object o = MSLDSDK.syncAction(activity, "channelProxy/isSupport", hashMap);
        if (o != null && !((Boolean) o).booleanValue()) {
            return false;
        }
        return true;
    }

    /**
     * 获取地区信息
     */
    public void QueryPlayerLocation(final ISDKCallBack callback) {
        // Capacity 1 fits the single "type" entry, and "current" is the only type requested.
        HashMap<String, Object> params = new HashMap<>(1);
        params.put("type", "current");
        MSLDSDK.action(activity, "directAccount/getRegionLocation", params, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                // Country, city and region are all logged, but only regionName reaches the
                // callback. If the map has no region entry, the callback gets code 0 with null
                // data.
                HashMap<String, Object> dataMap = (HashMap<String, Object>) data;
                String countryName = (String) dataMap.get("countryName");
                String cityName = (String) dataMap.get("cityName");
                String regionName = (String) dataMap.get("regionName");
                Log.i(TAG, "onSuccess: 国家：" + countryName + ",城市：" + cityName + ",区域：" + regionName);
                if (callback != null) {
                    CallBackUtil.onCallBack(0, msg, regionName, callback);
                }
            }

            @Override
            public void onFail(int code, String msg, Object errorData) {
                if (callback != null) {
                    CallBackUtil.onCallBack(code, msg, errorData, callback);
                }
            }
        });
    }

    /**
     * 展示注销界面
     */
    public void ShowOnClickBtnCancel(String roleName, final ISDKCallBack callback) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("key", "deleteAccount");
        // The channel path needs an explicit true from isSupport, stricter than the other channel
        // methods, where null also counts as supported. LD, false and null all fall through to the
        // SDK's own deletion panel.
        if (!SDKBridgeUtil.GetCustomChannelType().equals(Consts.LD)
                && Boolean.TRUE.equals(MSLDSDK.syncAction(activity, "channelProxy/isSupport", hashMap))) {
            //展示渠道注销接口
            String roleInfo = "[{\n" +
                    "\"role_name\": " + JSONObject.quote(roleName) + ",\n" +
                    "\"server_name\": \"server_name\",\n" +
                    "\"level\": \"1\",\n" +
                    "\"time\": \"2022.11.21\"\n" +
                    "}]";
            // roleInfo is a one-element JSON array. roleName goes through JSONObject.quote, so
            // quotes and backslashes in it are escaped; server_name, level and time are fixed
            // literals.
            HashMap<String, Object> hashMap1 = new HashMap<>();
            hashMap1.put("roleInfo", roleInfo);
            MSLDSDK.action(activity, "channelProxy/deleteAccount", hashMap1, new MSLDCallback() {
                @Override
                public void onSuccess(String msg, Object data) {
                    if (callback != null) {
                        CallBackUtil.onCallBack(0, msg, data, callback);
                    }
                }

                @Override
                public void onFail(int code, String msg, Object errorData) {
                    if (callback != null) {
                        CallBackUtil.onCallBack(code, msg, errorData, callback);
                    }
                }
            });

        } else {
            // This path takes no parameters, so roleName is not used here.
            MSLDSDK.action(activity, "deleteAccount/show", null, new MSLDCallback() {
                @Override
                public void onSuccess(String msg, Object data) {
                    if (callback != null) {
                        CallBackUtil.onCallBack(0, msg, data, callback);
                    }
                }

                @Override
                public void onFail(int code, String msg, Object errorData) {
                    if (callback != null) {
                        CallBackUtil.onCallBack(code, msg, errorData, callback);
                    }
                }
            });
        }

    }


}
