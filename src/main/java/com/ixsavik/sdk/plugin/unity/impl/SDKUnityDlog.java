/*
 * Turns game analytics calls from Unity into MSLDSDK dlog actions. Every method but
 * msld_PlayerLogout builds a new HashMap of its arguments under fixed keys and posts it with the
 * activity from SDKUnityBase. The msldReport methods take mostly int values, put dataDefine under
 * extStr1 where they take it, and use the shared msldCallback, which logs the outcome. Most msld_
 * methods take long and String values, nest the caller's ext_map as one value and pass a null
 * callback; the two msld_ReportRole methods pass callbacks that do nothing. Several pairs post to
 * the same action with different keys and value types.
 */
package com.ixsavik.sdk.plugin.unity.impl;

import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.core.callback.MSLDCallback;

import java.util.HashMap;

public class SDKUnityDlog extends SDKUnityBase {
    private static SDKUnityDlog instance;

    /**
     * Shared by every msldReport method; the anonymous class reads the inherited TAG when a result
     * arrives, after the constructor has set it, so the logs carry SDKUnityDlog.
     */
    private MSLDCallback msldCallback = new MSLDCallback() {
        @Override
        public void onSuccess(String msg, Object result) {
            // Success and failure are only logged here; the report methods return nothing, so the
            // caller gets no result back.
            MSLog.d(TAG, "onSuccess");

        }
        @Override
        public void onFail(int code, String msg, Object result) {
            MSLog.d(TAG, "onFail code :" + code + "/msg:" + msg + "/errorData:" + result);
        }
    };
    private SDKUnityDlog() {
        TAG = "SDKUnityDlog";

    }

    /**
     * Creates the instance on the first call and returns that same object afterwards, so the
     * activity set once serves every report.
     */
    public static SDKUnityDlog getInstance() {
        if (instance == null) {
            instance = new SDKUnityDlog();
        }
        return instance;
    }

    /**
     * Posts to the same action as msld_CustomEventFlow, but sends dataDefine under extStr1 instead
     * of an ext_map.
     */
    public void msldReportCustomEvent(String eventId, String paramName, String paramValue, String dataDefine){
        MSLog.d(TAG, "MSUnityDlog msldReportCustomEvent ");
        HashMap hashMap = new HashMap();
        hashMap.put("EventId",eventId);
        hashMap.put("EventParam",paramName);
        hashMap.put("EventParamValue",paramValue);
        hashMap.put("extStr1",dataDefine);
        MSLDSDK.action(activity, "dlog/customEventFlow", hashMap, msldCallback);
    }

    public void msldReportLoadingCompletedEvent (int loadingTime){
        MSLog.d(TAG, "MSUnityDlog msldReportLoadingCompletedEvent ");
        HashMap hashMap = new HashMap();
        // The only key sent; the int argument is boxed to an Integer.
        hashMap.put("loadingTime",loadingTime);
        MSLDSDK.action(activity, "dlog/loadingCompleted", hashMap, msldCallback);
    }

    /**
     * Keys differ from the parameter names: gameUserID goes under vGameUsersid and level under
     * Level, and no extStr1 is sent.
     */
    public void msldReportEnterCompletedFlowEvent (String gameSvrID, String zoneID,String roleID, int level,String gameUserID){
        MSLog.d(TAG, "MSUnityDlog msldReportEnterCompletedFlowEvent ");
        HashMap hashMap = new HashMap();
        hashMap.put("GameSvrId",gameSvrID);
        hashMap.put("ZoneId",zoneID);
        hashMap.put("roleId",roleID);
        hashMap.put("Level",level);
        hashMap.put("vGameUsersid",gameUserID);
        MSLDSDK.action(activity, "dlog/enterCompletedFlow", hashMap, msldCallback);
    }

    /**
     * Posts to the same action as msld_MoneyFlow, which uses a different key set.
     */
    public void msldReportMoneyFlowEvent (int value, int reason, int iAddOrReduce, int iMoneyType, int level, int subReason, int afterMoney,String dataDefine){
        MSLog.d(TAG, "MSUnityDlog msldReportMoneyFlowEvent ");
        HashMap hashMap = new HashMap();
        // value becomes iMoney and iAddOrReduce becomes AddOrReduce; every amount here is an
        // Integer, while msld_MoneyFlow sends Long amounts and String reasons.
        hashMap.put("iMoney",value);
        hashMap.put("Reason",reason);
        hashMap.put("AddOrReduce",iAddOrReduce);
        hashMap.put("iMoneyType",iMoneyType);
        hashMap.put("Level",level);
        hashMap.put("SubReason",subReason);
        hashMap.put("AfterMoney",afterMoney);
        hashMap.put("extStr1",dataDefine);
        MSLDSDK.action(activity, "dlog/moneyFlow", hashMap, msldCallback);
    }

    /**
     * Shares dlog/itemFlow with msld_ItemFlow; here goods type and ID are Integers, and iCount and
     * iAfterCount go under Count and AfterCount.
     */
    public void msldReportItemFlowEvent (int iGoodsType, int iGoodsId, int iCount, int iReason, int iAddOrReduce, int iAfterCount, int subReason,String dataDefine){
        MSLog.d(TAG, "MSUnityDlog msldReportItemFlowEvent ");
        HashMap hashMap = new HashMap();
        hashMap.put("iGoodsType",iGoodsType);
        hashMap.put("iGoodsId",iGoodsId);
        hashMap.put("AfterCount",iAfterCount);
        hashMap.put("Count",iCount);
        hashMap.put("Reason",iReason);
        hashMap.put("AddOrReduce",iAddOrReduce);
        hashMap.put("SubReason",subReason);
        hashMap.put("extStr1",dataDefine);
        MSLDSDK.action(activity, "dlog/itemFlow", hashMap, msldCallback);
    }

    /**
     * Shares dlog/itemMoneyFlow with msld_ItemMoneyFlow; iLevel goes under Level, a key that
     * method does not send, and opt_id, mall_type and shop_id are absent here.
     */
    public void msldReportItemMoneyFlowEvent (int iGoodsType, int iGoodsId, int iCount, int iMoney, int iLevel, int iMoneyType, String dataDefine){
        MSLog.d(TAG, "MSUnityDlog msldReportItemMoneyFlowEvent ");
        HashMap hashMap = new HashMap();
        hashMap.put("iGoodsType",iGoodsType);
        hashMap.put("iGoodsId",iGoodsId);
        hashMap.put("Count",iCount);
        hashMap.put("iMoney",iMoney);
        hashMap.put("Level",iLevel);
        hashMap.put("iMoneyType",iMoneyType);
        hashMap.put("extStr1",dataDefine);
        MSLDSDK.action(activity, "dlog/itemMoneyFlow", hashMap, msldCallback);
    }
    /**
     * Sends Integer values under keys that match the parameter names; no other method in this
     * class posts to dlog/playerExpFlow.
     */
    public void msldReportPlayerExpFlowEvent (int AfterLevel, int ExpChange, int BeforeLevel, int Time, int Reason, int SubReason, String dataDefine){
        MSLog.d(TAG, "MSUnityDlog msldReportPlayerExpFlowEvent ");
        HashMap hashMap = new HashMap();
        hashMap.put("AfterLevel",AfterLevel);
        hashMap.put("ExpChange",ExpChange);
        hashMap.put("BeforeLevel",BeforeLevel);
        hashMap.put("Time",Time);
        hashMap.put("Reason",Reason);
        hashMap.put("SubReason",SubReason);
        hashMap.put("extStr1",dataDefine);
        MSLDSDK.action(activity, "dlog/playerExpFlow", hashMap, msldCallback);
    }
    /**
     * Four counts and types, boxed to Integer, go to dlog/snsFlow together with dataDefine under
     * extStr1.
     */
    public void msldReportSnsFlowEvent (int Count, int SNSType, int SNSSubType, int RecNum, String dataDefine){
        MSLog.d(TAG, "MSUnityDlog msldReportSnsFlowEvent ");
        HashMap hashMap = new HashMap();
        hashMap.put("Count",Count);
        hashMap.put("SNSType",SNSType);
        hashMap.put("SNSSubType",SNSSubType);
        hashMap.put("RecNum",RecNum);
        hashMap.put("extStr1",dataDefine);
        MSLDSDK.action(activity, "dlog/snsFlow", hashMap, msldCallback);
    }

    /**
     * Battle results go to dlog/roundFlow as Integer values under keys equal to the parameter
     * names.
     */
    public void msldReportRoundFlowEvent (int BattleID, int BattleType, int RoundScore, int RoundTime, int Result, int Rank, int Gold,String dataDefine){
        MSLog.d(TAG, "MSUnityDlog msldReportRoundFlowEvent ");
        HashMap hashMap = new HashMap();
        hashMap.put("BattleID",BattleID);
        hashMap.put("BattleType",BattleType);
        hashMap.put("RoundScore",RoundScore);
        hashMap.put("RoundTime",RoundTime);
        hashMap.put("Result",Result);
        hashMap.put("Rank",Rank);
        hashMap.put("Gold",Gold);
        hashMap.put("extStr1",dataDefine);
        MSLDSDK.action(activity, "dlog/roundFlow", hashMap, msldCallback);
    }
    /**
     * Shares dlog/roleFlow with msld_CharacterOperate; here the operation type is an Integer under
     * VPERATIONTYPE, while that method sends a Long under opt_type.
     */
    public void msldReportRoleFlowEvent(String iRoleId, String vRoleName, String vRoleSex, int vRoleLevel, int VPERATIONTYPE, int vRoleType, String dataDefine) {
        MSLog.d(TAG, "MSUnityDlog msldReportRoleFlowEvent ");
        HashMap hashMap = new HashMap();
        hashMap.put("iRoleId",iRoleId);
        hashMap.put("vRoleName",vRoleName);
        hashMap.put("vRoleType",vRoleType);
        hashMap.put("vRoleSex",vRoleSex);
        hashMap.put("vRoleLevel",vRoleLevel);
        hashMap.put("VPERATIONTYPE",VPERATIONTYPE);
        hashMap.put("extStr1",dataDefine);
        MSLDSDK.action(activity, "dlog/roleFlow", hashMap, msldCallback);
    }

    /**
     * The isSuccess argument goes under the key isFail and extendValue under openId;
     * msld_PlayerLogin posts to the same action with playerId alone.
     */
    public void msld_ReportRoleLoginEvent(String userId, String isSuccess, String extendValue){
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("playerId", userId);
        hashMap.put("isFail", isSuccess);
        hashMap.put("openId", extendValue);
        // The callback ignores both outcomes, unlike msldCallback, so failures here leave no log
        // line.
        MSLDSDK.action(activity, "dlog/loginEvent", hashMap, new MSLDCallback() {
            @Override
            public void onSuccess(String s, Object o) {

            }

            @Override
            public void onFail(int i, String s, Object o) {

            }
        });

    }

    /**
     * Posts to the same logout action as msld_PlayerLogout, but sends playerId and openId, and the
     * result is discarded.
     */
    public void msld_ReportRoleLogoutEvent(String userId, String extendValue){
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("playerId", userId);
        hashMap.put("openId", extendValue);
        MSLDSDK.action(activity, "dlog/logoutEvent", hashMap, new MSLDCallback() {
            @Override
            public void onSuccess(String s, Object o) {

            }

            @Override
            public void onFail(int i, String s, Object o) {

            }
        });

    }


    public void msld_PlayerLogin(String userId){
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("playerId", userId);
        // A null callback is passed, so this method observes no result.
        MSLDSDK.action(activity, "dlog/loginEvent", hashMap, null);
    }

    public void msld_PlayerLogout(){
        // Passes a null map and a null callback, so the action gets no parameters from this call.
        MSLDSDK.action(activity, "dlog/logoutEvent", null, null);
    }


    /**
     * The levels arrive as long and are boxed to Long; ext_map is nested whole as one value and is
     * not merged into the top-level keys.
     */
    public void msld_CharacterLogin(String zone_id, String iRoleId, String vRoleName , long vRoleLevel  ,long vip_level ,HashMap ext_map ){
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("iRoleId",iRoleId);
        hashMap.put("vRoleName", vRoleName);
        hashMap.put("vRoleLevel", vRoleLevel);

        hashMap.put("vip_level", vip_level);
        hashMap.put("zone_id", zone_id);
        hashMap.put("ext_map", ext_map);
        MSLDSDK.action(activity, "dlog/roleLoginEvent", hashMap, null);
    }

    public void msld_CharacterOperate(long VPERATIONTYPE, String career_id , String career_name , String career_gender  ,String zone_id  ,String iRoleId  ,String vRoleName ,HashMap ext_map){
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        // VPERATIONTYPE is sent under opt_type, not under its own name as in
        // msldReportRoleFlowEvent.
        hashMap.put("opt_type", VPERATIONTYPE);
        hashMap.put("career_id", career_id);
        hashMap.put("career_name", career_name);
        hashMap.put("career_gender", career_gender);

        hashMap.put("iRoleId", iRoleId);
        hashMap.put("vRoleName", vRoleName);
        hashMap.put("zone_id", zone_id);
        hashMap.put("ext_map", ext_map);
        MSLDSDK.action(activity, "dlog/roleFlow", hashMap, null);
    }

    /**
     * vRoleLevel and AfterLevel are sent as separate keys, and Reason and SubReason are Strings
     * here, unlike the Integer ones in msldReportPlayerExpFlowEvent.
     */
    public void msld_CharacterLevelUp(long vRoleLevel,long BeforeLevel,long before_exp ,long AfterLevel  ,long after_exp  ,long Time  ,String Reason  ,String SubReason ,HashMap ext_map){
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("vRoleLevel", vRoleLevel);
        hashMap.put("AfterLevel", AfterLevel);
        hashMap.put("BeforeLevel", BeforeLevel);

        hashMap.put("before_exp", before_exp);
        hashMap.put("after_exp", after_exp);
        hashMap.put("Time", Time);
        hashMap.put("Reason", Reason);
        hashMap.put("SubReason", SubReason);
        hashMap.put("ext_map", ext_map);
        MSLDSDK.action(activity, "dlog/roleLevelUpEvent", hashMap, null);
    }

    /**
     * Amounts are Long, and iMoneyType, Reason and SubReason are Strings; opt_id has no match in
     * msldReportMoneyFlowEvent, which sends Level and extStr1 instead.
     */
    public void msld_MoneyFlow(String opt_id, long AfterMoney, long iMoney ,String Reason  ,String SubReason  ,long AddOrReduce  ,String iMoneyType ,HashMap ext_map){
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("opt_id", opt_id);
        hashMap.put("iMoneyType", iMoneyType);
        hashMap.put("AddOrReduce", AddOrReduce);

        hashMap.put("AfterMoney", AfterMoney);
        hashMap.put("iMoney", iMoney);
        hashMap.put("Reason", Reason);
        hashMap.put("SubReason", SubReason);
        hashMap.put("ext_map", ext_map);
        MSLDSDK.action(activity, "dlog/moneyFlow", hashMap, null);
    }


    /**
     * Adds opt_id, item_level and item_quality to the item keys; every argument goes into the map,
     * and a null argument stays as an entry with a null value.
     */
    public void msld_ItemFlow(String opt_id, String iGoodsType, String iGoodsId ,long AfterCount  ,long Count  ,String Reason  ,String SubReason ,
                              long AddOrReduce ,long item_level, String item_quality , HashMap ext_map){
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("opt_id", opt_id);
        hashMap.put("iGoodsType", iGoodsType);
        hashMap.put("iGoodsId", iGoodsId);

        hashMap.put("AfterCount", AfterCount);
        hashMap.put("Count", Count);
        hashMap.put("Reason", Reason);
        hashMap.put("SubReason", SubReason);

        hashMap.put("AddOrReduce", AddOrReduce);
        hashMap.put("item_level", item_level);
        hashMap.put("item_quality", item_quality);

        hashMap.put("ext_map", ext_map);
        MSLDSDK.action(activity, "dlog/itemFlow", hashMap, null);
    }


    /**
     * Sends opt_id, mall_type and shop_id beside the item and price keys, with Count and iMoney as
     * Long.
     */
    public void msld_ItemMoneyFlow(String opt_id, String iGoodsType, String iGoodsId ,long Count  ,long iMoney  ,String iMoneyType  ,
                                   String mall_type ,String shop_id ,HashMap ext_map){
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("opt_id", opt_id);
        hashMap.put("iGoodsType", iGoodsType);
        hashMap.put("iGoodsId", iGoodsId);

        hashMap.put("Count", Count);
        hashMap.put("iMoney", iMoney);
        hashMap.put("iMoneyType", iMoneyType);

        hashMap.put("mall_type", mall_type);
        hashMap.put("shop_id", shop_id);
        hashMap.put("ext_map", ext_map);
        MSLDSDK.action(activity, "dlog/itemMoneyFlow", hashMap, null);
    }


    /**
     * Posts eleven entries to dlog/playModeEvent; use_duration is the only numeric value and is
     * boxed to Long.
     */
    public void msld_PlayModeFlow(String opt_id, String playmode_status, String playmode_type ,String playmode_id  ,String playmode_name  ,
                                  String main_param ,String sub_param,long use_duration ,String difficult_degree ,String fail_reason ,HashMap ext_map){
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("opt_id", opt_id);
        hashMap.put("playmode_status", playmode_status);
        hashMap.put("playmode_type", playmode_type);
        hashMap.put("sub_param", sub_param);
        hashMap.put("use_duration", use_duration);
        hashMap.put("playmode_id", playmode_id);
        hashMap.put("playmode_name", playmode_name);

        hashMap.put("main_param", main_param);
        hashMap.put("difficult_degree", difficult_degree);
        hashMap.put("fail_reason", fail_reason);
        hashMap.put("ext_map", ext_map);

        MSLDSDK.action(activity, "dlog/playModeEvent", hashMap, null);

    }

    /**
     * Every value is a String except ext_map; the activity_type parameter has nothing to do with
     * the inherited activity field passed to action.
     */
    public void msld_ActivityFlow(String opt_id,String activity_type,String action_type,String activity_id,String activity_sub_id,String activity_scene_id,HashMap ext_map){
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("opt_id",opt_id);
        hashMap.put("activity_type", activity_type);
        hashMap.put("action_type", action_type);
        hashMap.put("activity_id", activity_id);
        hashMap.put("activity_sub_id", activity_sub_id);
        hashMap.put("activity_scene_id", activity_scene_id);
        hashMap.put("ext_map", ext_map);
        MSLDSDK.action(activity, "dlog/activityFlowEvent", hashMap, null);

    }

    /**
     * Posts to the same action as msldReportCustomEvent, with ext_map in place of extStr1 and no
     * callback.
     */
    public void msld_CustomEventFlow(String EventId ,String EventParam  ,String EventParamValue  ,HashMap ext_map){
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("EventId", EventId);
        hashMap.put("EventParam", EventParam);
        hashMap.put("EventParamValue", EventParamValue);
        hashMap.put("ext_map", ext_map);
        MSLDSDK.action(activity, "dlog/customEventFlow", hashMap, null);

    }

    /**
     * Three String step fields plus ext_map go to dlog/funnelAnalysisEvent.
     */
    public void msld_FunnelAnalysis(String funnel_type,String funnel_main_step_id,String funnel_sub_step_id ,HashMap ext_map){
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("funnel_type", funnel_type);
        hashMap.put("funnel_main_step_id", funnel_main_step_id);
        hashMap.put("funnel_sub_step_id", funnel_sub_step_id);
        hashMap.put("ext_map", ext_map);
        MSLDSDK.action(activity, "dlog/funnelAnalysisEvent", hashMap, null);

    }

    /**
     * Both maps are nested as single values under log_map and ext_map, so the caller's entries are
     * not merged into the top-level keys.
     */
    public void msld_ExtensionFlow(String  log_type ,HashMap  log_map,HashMap ext_map){
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("log_type", log_type);
        hashMap.put("log_map", log_map);
        hashMap.put("ext_map", ext_map);
        MSLDSDK.action(activity, "dlog/extensionEvent", hashMap, null);

    }



}
