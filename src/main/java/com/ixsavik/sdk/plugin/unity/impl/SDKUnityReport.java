/*
 * Forwards game analytics events to MSLDSDK routes. Each Report* method puts its arguments in a
 * map, calls one AdPath route, and passes the result to the caller's ISDKCallBack through
 * CallBackUtil: code 0 on success, the SDK's own code on failure. The channel_trackEvent_* methods
 * first ask "channelProxy/isSupport" synchronously and stop only on an explicit false. They then
 * post a "channelProxy/dataReport" map whose data_stat_type picks the event, and log the result
 * instead of calling back. setActivity must run first, because the reports use the stored activity
 * and the create-role report reads the SharedPreferences opened there; channel_trackEvent_login
 * chains into the create-role and upgrade-role reports.
 */
package com.ixsavik.sdk.plugin.unity.impl;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ixsavik.sdk.plugin.unity.callback.ISDKCallBack;
import com.ixsavik.sdk.plugin.unity.config.Consts;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.constant.path.AdPath;
import com.ms.sdk.core.callback.MSLDCallback;

import java.util.HashMap;

/***
 * 数据上报接口
 */
public class SDKUnityReport extends SDKUnityBase {

    /**
     * Created lazily by getInstance and then shared, so the activity and preferences set once
     * serve every later report.
     */
    private static SDKUnityReport instance = null;
    private boolean mIsSdkInitFinish = false;

    private SDKUnityReport() {
        super();
        TAG = "SDKUnityReport";
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SDKUnityReport getInstance() {
        if (null == instance) {
            instance = new SDKUnityReport();
        }
        return instance;
    }

    
    /**
     * Overrides setActivity without calling super: it stores the activity and opens the private
     * "jelly" preferences file that channel_trackEvent_createRole reads and writes. Calling that
     * method before this one would dereference a null preferences field.
     */
    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
        mSharedPreferences = activity.getSharedPreferences("jelly",Context.MODE_PRIVATE);
    }

    /**
     * Always returns true; there is no condition under which reporting is turned off.
     */
    public boolean IsReport(){
        return true;
    }

    public void ReportADLogin( String playerId, String loginMethod, final ISDKCallBack callBack) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("playerId", playerId);
        params.put("loginMethod", loginMethod);
        // Adapts the SDK callback to ISDKCallBack. Success is forwarded as code 0 with the SDK's
        // message and data, and failure keeps the SDK's code unchanged; the other Report* methods
        // repeat this pattern.
        MSLDSDK.action(activity, AdPath.ROUTE_AD_LOGIN, params, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                CallBackUtil.onCallBack(0,msg,data,callBack);
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                CallBackUtil.onCallBack(code,msg,data,callBack);
            }
        });
    }


    public void ReportADPurchase( String playerId, String orderId, String productId, String currency,float amount,  ISDKCallBack callBack) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("playerId", playerId);
        // The route receives two entries, playerId and amount, with amount autoboxed to a Float.
        params.put("amount",amount);
        MSLDSDK.action(activity, AdPath.ROUTE_AD_PURCHASE, params, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                CallBackUtil.onCallBack(0,msg,data,callBack);
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                CallBackUtil.onCallBack(code,msg,data,callBack);
            }
        });
    }

    public void ReportADClick(int platformType, int displayType, ISDKCallBack callBack) {
        HashMap<String, Object> params = new HashMap<>();
        // Both ints are boxed to Integer values under platformType and displayType; the route
        // decides what they mean.
        params.put("platformType", platformType);
        params.put("displayType", displayType);
        MSLDSDK.action(activity, AdPath.ROUTE_AD_ADCLICK, params, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                CallBackUtil.onCallBack(0,msg,data,callBack);
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                CallBackUtil.onCallBack(code,msg,data,callBack);
            }
        });
    }

    public void ReportADCustom(String key, String value, ISDKCallBack callBack) {
        HashMap<String, Object> params = new HashMap<>();
        // The map holds exactly one entry, keyed by the caller's key, so one call reports one
        // pair; HashMap accepts null for either.
        params.put(key,value);
        MSLDSDK.action(activity, AdPath.ROUTE_AD_CUSTOM, params, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                CallBackUtil.onCallBack(0,msg,data,callBack);
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                CallBackUtil.onCallBack(code,msg,data,callBack);
            }
        });
    }

    public void ReportADRegister(String loginMethod, ISDKCallBack callBack) {
        //注册上报
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginMethod", loginMethod);
        MSLDSDK.action(activity, AdPath.ROUTE_AD_REGISTER, params, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                CallBackUtil.onCallBack(0,msg,data,callBack);
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                CallBackUtil.onCallBack(code,msg,data,callBack);
            }
        });
    }

    public void ReportADCreateRole(  String roleName, ISDKCallBack callBack) {
        //创建角色上报
        HashMap<String, Object> params = new HashMap<>();
        // The role name is sent under create_role_name, with no player or role id alongside it.
        params.put("create_role_name", roleName);
        MSLDSDK.action(activity, AdPath.ROUTE_AD_CREATE_ROLE, params, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                CallBackUtil.onCallBack(0,msg,data,callBack);
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                CallBackUtil.onCallBack(code,msg,data,callBack);
            }
        });
    }

    public void ReportADLevel(int level, ISDKCallBack callBack) {
        //等级上报
        HashMap<String, Object> params = new HashMap<>();
        // level goes in as a boxed Integer under set_level, unlike the channel reports below,
        // which send their level as a string.
        params.put("set_level", level);
        MSLDSDK.action(activity, AdPath.ROUTE_AD_LEVEL, params, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                CallBackUtil.onCallBack(0,msg,data,callBack);
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                CallBackUtil.onCallBack(code,msg,data,callBack);
            }
        });
    }

    /**
     * Reports a consumed purchase to the channel proxy with no caller callback; success and
     * failure only reach the log.
     */
    public void ChannelReportComsumed(){
        // Channels of type Consts.LD skip this report entirely, before any SDK call is made.
        if(SDKBridgeUtil.GetCustomChannelType().equals(Consts.LD)){
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("key","reportComsumed");
        Object ob =  MSLDSDK.syncAction(activity, "channelProxy/isSupport", params);
        // Only a Boolean false stops here. A null answer counts as supported and the report goes
        // ahead, while any other non-Boolean result fails the cast with a ClassCastException.
        if (ob != null && (boolean) ob == false) {
            return;
        }
        HashMap<String, Object> r_p = new HashMap<>();
        r_p.put("orderNo","sdk支付订单号");
        MSLDSDK.action(activity, "channelProxy/reportComsumed", r_p, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                Log.i(TAG, "onSuccess: reportComsumed");
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                Log.e(TAG, "onFail: reportComsumed");
            }
        });
    }
    //使用范例
    public void channel_trackEvent_upgradeRole(String roleId) {
        // Runs its own isSupport check with key "report", so it works when called alone as well as
        // from channel_trackEvent_login.
        final HashMap<String, Object> params = new HashMap<>();
        params.put("key","report");
        Object ob =  MSLDSDK.syncAction(activity, "channelProxy/isSupport", params);
        if (ob != null && (boolean) ob == false) {
            Log.i(TAG, "不支持 trackEvent_upgradeRole");
            return;
        }
        Log.i(TAG, " trackEvent_upgradeRole");
        HashMap lp = new HashMap();

        lp.put("data_stat_type",2);//0 玩家登录游戏上报
        //1 角色创建上报
        //2 角色升级上报
        //3 玩家退出游戏上报

        lp.put("data_role_id",roleId);
        lp.put("data_role_level","1");
        lp.put("data_role_name","role_name_test");
        lp.put("data_server_id","1");
        lp.put("data_server_name","server_name");
        lp.put("data_combat_value","1");
        lp.put("data_point_value","1");
        lp.put("data_point_balance","1");
        lp.put("data_point_vip","0");
        lp.put("data_zone_id","1");
        lp.put("data_zone_name","zone");
        // The creation time is the clock in milliseconds at send time, so it differs on every
        // call, even for the same role.
        lp.put("data_role_create_time",System.currentTimeMillis());
        MSLDSDK.action(activity, "channelProxy/dataReport", lp, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                Log.i(TAG, "trackEvent_upgradeRole 渠道上报完成:" + msg );
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                Log.i(TAG, "trackEvent_upgradeRole 渠道上报失败:" + msg);
            }
        });

    }

    //使用范例
    private SharedPreferences mSharedPreferences = null;
    /**
     * Sends at most one role-creation report per consecutive role id, because only the last
     * reported id is kept under "CreateRolePlayerId". For example, calls with r1, r1, r2, r1 send
     * three reports: the second r1 is skipped, but the last r1 is not, because r2 overwrote the
     * stored id.
     */
    public void channel_trackEvent_createRole(String roleId) {
        String savedRoleId = mSharedPreferences.getString("CreateRolePlayerId","");
        if(savedRoleId.equals(roleId)){
            //该角色已上报过创建，不再重复上报
            return;
        }
        final HashMap<String, Object> params = new HashMap<>();
        params.put("key","report");
        Object ob =  MSLDSDK.syncAction(activity, "channelProxy/isSupport", params);
        // Returning here also skips saving the id below, so the role is not marked as reported.
        if (ob != null && (boolean) ob == false) {
            Log.i(TAG, "不支持 trackEvent_createRole");
            return;
        }
        Log.i(TAG, " trackEvent_createRole");
        HashMap lp = new HashMap();

        lp.put("data_stat_type",1);//0 玩家登录游戏上报
        //1 角色创建上报
        //2 角色升级上报
        //3 玩家退出游戏上报

        lp.put("data_role_id",roleId);
        lp.put("data_role_level","1");
        lp.put("data_role_name","role_name_test");
        lp.put("data_server_id","1");
        lp.put("data_server_name","server_name");
        lp.put("data_combat_value","1");
        lp.put("data_point_value","1");
        lp.put("data_point_balance","1");
        lp.put("data_point_vip","0");
        lp.put("data_zone_id","1");
        lp.put("data_zone_name","zone");
        lp.put("data_role_create_time",System.currentTimeMillis());
        MSLDSDK.action(activity, "channelProxy/dataReport", lp, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                Log.i(TAG, "trackEvent_createRole 渠道上报完成  " + msg);
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                Log.i(TAG, "trackEvent_createRole 渠道上报失败:" + msg);
            }
        });

        // The id is stored right after dispatch without waiting for onSuccess, so a failed report
        // is not retried for the same id; commit writes synchronously before the method returns.
        SharedPreferences.Editor ed=  mSharedPreferences.edit();
        ed.putString("CreateRolePlayerId",roleId);
        ed.commit();

    }

    //使用范例
    public void channel_trackEvent_login(String roleId) {
        // Sends a login report (data_stat_type 0), then triggers the create-role and upgrade-role
        // reports for the same id. Each of these runs its own isSupport query, so one login causes
        // up to three dataReport calls and three support checks.
        final HashMap<String, Object> params = new HashMap<>();
        params.put("key","report");
        Object ob =  MSLDSDK.syncAction(activity, "channelProxy/isSupport", params);
        if (ob != null && (boolean) ob == false) {
            Log.i(TAG, "不支持 trackEvent_login");
            return;
        }
        Log.i(TAG, " trackEvent_login");
        HashMap lp = new HashMap();

        lp.put("data_stat_type",0);//0 玩家登录游戏上报
        //1 角色创建上报
        //2 角色升级上报

        //3 玩家退出游戏上报

        lp.put("data_role_id",roleId);
        lp.put("data_role_level","1");
        lp.put("data_role_name","role_name_test");
        lp.put("data_server_id","1");
        lp.put("data_server_name","server_name");
        lp.put("data_combat_value","1");
        lp.put("data_point_value","1");
        lp.put("data_point_balance","1");
        lp.put("data_point_vip","0");
        lp.put("data_zone_id","1");
        lp.put("data_zone_name","zone");
        lp.put("data_role_create_time",System.currentTimeMillis());
        MSLDSDK.action(activity, "channelProxy/dataReport", lp, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                Log.i(TAG, "trackEvent_login 渠道上报完成  " + msg);
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                Log.i(TAG, "trackEvent_login 渠道上报失败:" + msg);
            }
        });

        //触发roleCreate
        channel_trackEvent_createRole(roleId);


        // The upgrade report goes out on every login, unlike the create-role report, which the
        // stored id can suppress.
        channel_trackEvent_upgradeRole(roleId);
    }

    //使用范例
    public void channel_trackEvent_exit(String roleId) {
        // Sends the exit report (data_stat_type 3); unlike the other channel reports, it returns
        // without a log line when the channel answers unsupported.
        final HashMap<String, Object> params = new HashMap<>();
        params.put("key","report");
        Object ob =  MSLDSDK.syncAction(activity, "channelProxy/isSupport", params);
        if (ob != null && (boolean) ob == false) {
            return;
        }

        HashMap lp = new HashMap();

        lp.put("data_stat_type",3);//0 玩家登录游戏上报
                //1 角色创建上报
                //2 角色升级上报
                //3 玩家退出游戏上报

        lp.put("data_role_id",roleId);
        lp.put("data_role_level","1");
        lp.put("data_role_name","role_name_test");
        lp.put("data_server_id","1");
        lp.put("data_server_name","server_name");
        lp.put("data_combat_value","1");
        lp.put("data_point_value","1");
        lp.put("data_point_balance","1");
        lp.put("data_point_vip","0");
        lp.put("data_zone_id","1");
        lp.put("data_zone_name","zone");
        lp.put("data_role_create_time",System.currentTimeMillis());
        MSLDSDK.action(activity, "channelProxy/dataReport", lp, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                Log.i(TAG, "trackEvent_exit 渠道上报完成  " + msg);
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                Log.i(TAG, "trackEvent_exit 渠道上报失败:" + msg);
            }
        });

    }

}
