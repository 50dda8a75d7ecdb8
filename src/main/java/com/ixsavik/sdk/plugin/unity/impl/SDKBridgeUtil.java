/*
 * Static entry points for the Unity side. Most methods pass their arguments unchanged to the
 * getInstance() singleton of one SDKUnity* module (Init, Login, Dlog, AD, Other, Share, Pay,
 * Report, FanBook or Bugly) and return that module's result, if any. Methods with an ISDKCallBack
 * hand it on as is, so their outcome comes back through the module rather than as a return value.
 * A few methods work here directly: the storage-permission request and check through
 * UnityPlayer.currentActivity, the platform type and the MSLog wrappers. The only state of its own
 * is RequestCode.
 */
package com.ixsavik.sdk.plugin.unity.impl;

import android.Manifest;
import android.content.pm.PackageManager;

import com.ixsavik.sdk.plugin.unity.callback.ISDKCallBack;
import com.ixsavik.sdk.plugin.unity.callback.ISDKNotifyCallBack;
import com.ixsavik.sdk.plugin.unity.config.GamePlatforms;
import com.ms.sdk.base.log.MSLog;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

public class SDKBridgeUtil {

	private static String TAG = "SDKBridgeUtil";

	/**
	 * Request code passed with the storage-permission request. The field is public and not final,
	 * so a new value applies to later requests. The grant comes back to the host Activity's
	 * onRequestPermissionsResult under this code.
	 */
	public static int RequestCode = 100;

	/**
	 * Stores the listener on SDKUnityInit; it does not set SDKActivityUtil.notifyCallBack, which
	 * is a separate field.
	 */
	public static void setNotifyCallBack(ISDKNotifyCallBack iSDKNotifyCallBack) {
		SDKUnityInit.getInstance().setNotifyCallBack(iSDKNotifyCallBack);
	}

	/**
	 * InitSDK, RegistrationID and SetAlias all go to the SDKUnityInit singleton, which also holds
	 * the notify listener set above.
	 */
	public static void InitSDK(ISDKCallBack callBack) {
		SDKUnityInit.getInstance().InitSDK(callBack);
	}

	public static void RegistrationID(ISDKCallBack callBack){
		SDKUnityInit.getInstance().RegistrationID(callBack);
	}

	public static void SetAlias(String alias,ISDKCallBack callBack){
		SDKUnityInit.getInstance().SetAlias(alias,callBack);
	}

	/**
	 * Account calls go to SDKUnityLogin. The four panel and logout calls reply through their
	 * callback; IsHasLogOut returns the module's boolean at once.
	 */
	public static void AutoLogin(ISDKCallBack callBack) {
		SDKUnityLogin.getInstance().AutoLogin(callBack);
	}

	public static void ShowLoginPanel(ISDKCallBack callBack) {
		SDKUnityLogin.getInstance().ShowLoginPanel(callBack);
	}

	public static void ShowUserCenterPanel(ISDKCallBack callBack) {
		SDKUnityLogin.getInstance().ShowUserCenterPanel(callBack);
	}

	public static void Logout(ISDKCallBack callBack) {
		SDKUnityLogin.getInstance().Logout(callBack);
	}

	public static boolean IsHasLogOut() {
		return SDKUnityLogin.getInstance().IsHasLogOut();
	}

	//活动流程日志
	public static void ActivityFlow(String ActivityId, String ActivityName, String Step, String Message, String Channel, String Extra, HashMap mapExtra) {
		// This and the log methods below pass every argument, in the order given, to the
		// SDKUnityDlog method of the same name with the prefix msld_. The raw HashMap parameters
		// carry no key or value types, so the compiler checks nothing about their contents.
		SDKUnityDlog.getInstance().msld_ActivityFlow(ActivityId, ActivityName, Step, Message, Channel, Extra, mapExtra);
	}

	//角色升级日志
	public static void CharacterLevelUp(long CharacterId, long NewLevel, long NewSkillPoint, long NewGold, long NewDiamond, long NewPower, String ChannelId, String AppVersion, HashMap Extra) {
		// Counts and amounts are long; int values from callers widen to long without loss.
		SDKUnityDlog.getInstance().msld_CharacterLevelUp(CharacterId, NewLevel, NewSkillPoint, NewGold, NewDiamond, NewPower, ChannelId, AppVersion, Extra);
	}

	//角色登录日志
	public static void CharacterLogin(String ServerId, String CharacterId, String UserId, long InitialGold, long InitialDiamond, HashMap Extra) {
		SDKUnityDlog.getInstance().msld_CharacterLogin(ServerId, CharacterId, UserId, InitialGold, InitialDiamond, Extra);
	}

	//角色操作日志
	public static void CharacterOperate(long Level, String ServerId, String CharacterId, String OpType, String ItemId, String OpDetail, String Extra, HashMap mapExtra) {
		// Extra is a plain string and mapExtra a map; both are passed on as separate values.
		SDKUnityDlog.getInstance().msld_CharacterOperate(Level, ServerId, CharacterId, OpType, ItemId, OpDetail, Extra, mapExtra);
	}


	//自定义事件流程日志
	public static void CustomEventFlow(String EventId, String CustomParameter, String Content, HashMap Extra) {

		SDKUnityDlog.getInstance().msld_CustomEventFlow(EventId, CustomParameter, Content, Extra);
	}

	public static void ExtensionFlow(String Type, HashMap BasicInfo, HashMap Extra) {
		// Only the type is a plain string; the BasicInfo and Extra maps go to msld_ExtensionFlow
		// as they are.
		SDKUnityDlog.getInstance().msld_ExtensionFlow(Type, BasicInfo, Extra);
	}

	//漏斗日志
	public static void FunnelAnalysis(String FunnelId, String StepId, String StepName, HashMap Extra) {
		SDKUnityDlog.getInstance().msld_FunnelAnalysis(FunnelId, StepId, StepName, Extra);
	}

	//物品流向日志
	public static void ItemFlow(String ItemId, String ItemName, String OpType, long OpNum, long ItemCount, String Server, String CharacterId, long CharacterLevel, long CharacterVip, String CreateRole, HashMap Extra) {
		SDKUnityDlog.getInstance().msld_ItemFlow(ItemId, ItemName, OpType, OpNum, ItemCount, Server, CharacterId, CharacterLevel, CharacterVip, CreateRole, Extra);
	}
	//物品货币日志
	public static void ItemMoneyFlow(String ItemId, String ItemName, String Usecurrency, long Cost, long ItemCount, String Server, String CharacterId, String Extra, HashMap mapExtra) {
		// Cost and ItemCount are long, while the currency and item ids stay strings.
		SDKUnityDlog.getInstance().msld_ItemMoneyFlow(ItemId, ItemName, Usecurrency, Cost, ItemCount, Server, CharacterId, Extra, mapExtra);
	}

	//货币流向日志
	public static void MoneyFlow(String CurrencyExId, long Amount, long TotalMount, String OpType, String OpDetail, long CharacterLevel, String Extra, HashMap mapExtra) {

		SDKUnityDlog.getInstance().msld_MoneyFlow(CurrencyExId, Amount, TotalMount, OpType, OpDetail, CharacterLevel, Extra, mapExtra);
	}

	//玩家登录日志
	public static void PlayerLogin(String ChannelId) {

		// The channel id is the only value passed; PlayerLogout below passes none.
		SDKUnityDlog.getInstance().msld_PlayerLogin(ChannelId);
	}
	//玩家登出日志
	public static void PlayerLogout() {

		SDKUnityDlog.getInstance().msld_PlayerLogout();
	}

	//玩法流程日志
	public static void PlayModeFlow(String Id, String PlayModeName, String Step, String OpType, String OpDetailType, String OpDetailID, String ServerId, long CharacterLevel, String Extra, String Extra1, HashMap mapExtra) {
		// Extra and Extra1 are two separate strings, with mapExtra last, and the order must match
		// msld_PlayModeFlow's.
		SDKUnityDlog.getInstance().msld_PlayModeFlow(Id, PlayModeName, Step, OpType, OpDetailType, OpDetailID, ServerId, CharacterLevel, Extra, Extra1, mapExtra);
	}

	public static void InitAD(String appId, ISDKCallBack callBack) {
		// Of the ad methods, only InitAD takes a callback; the check, load and show calls return
		// nothing through this class.
		SDKUnityAD.getInstance().InitAD(appId, callBack);
	}

	public static void CheckRewardVideoAD() {
		SDKUnityAD.getInstance().CheckRewardVideoAD();
	}

	public static void LoadRewardVideoAD() {
		SDKUnityAD.getInstance().LoadRewardVideoAD();
	}

	public static void ShowAwardAD() {
		SDKUnityAD.getInstance().ShowAwardAD();
	}

	public static  String OpenBrowser(String url) {
		// Returns SDKUnityOther's String result unchanged, so Unity gets it as the direct return
		// value.
		return SDKUnityOther.getInstance().OpenBrowser(url);
	}
	
	//显示实名认证面板
	public static void ShowRealPersonPhonePannel(ISDKCallBack callback){
		SDKUnityOther.getInstance().ShowRealPersonPhonePannel(callback);
	}
	
	//显示家长控制面板
	public static void ShowPolicyMinorsParentalAuthorizationPannel(ISDKCallBack callback){
		SDKUnityOther.getInstance().ShowPolicyMinorsParentalAuthorizationPannel(callback);
	}

	//获取实名认证信息
	public static void GetCertificationInfo(ISDKCallBack callback){
		SDKUnityOther.getInstance().GetCertificationInfo(callback);
	}

	//获取游戏时长信息
	public static void GetPolicyRemainderTime(ISDKCallBack callback){
		SDKUnityOther.getInstance().GetPolicyRemainderTime(callback);
	}

	public static void ShowAgeTips(){
		// No callback is taken, so nothing comes back through this class when the tips are shown.
		SDKUnityOther.getInstance().ShowAgeTips();
	}

	//权限协议
	public static void ShowProtocolDialogPermission(ISDKCallBack callback) {
		// This and the fixed ShowProtocolDialog* methods below need no tag; each calls the
		// SDKUnityOther method of the same name with the callback.
		SDKUnityOther.getInstance().ShowProtocolDialogPermission(callback);
	}



	//qqd协议
	public static void ShowProtocolDialogQQD(ISDKCallBack callback) {
		SDKUnityOther.getInstance().ShowProtocolDialogQQD(callback);
	}

	//用户协议
	public static void ShowProtocolDialogAgreement(ISDKCallBack callback) {
		SDKUnityOther.getInstance().ShowProtocolDialogAgreement(callback);
	}

	//隐私政策
	public static void ShowProtocolDialogPrivacy(ISDKCallBack callback) {
		SDKUnityOther.getInstance().ShowProtocolDialogPrivacy(callback);
	}

	//儿童隐私
	public static void ShowProtocolDialogChildren(ISDKCallBack callback) {
		SDKUnityOther.getInstance().ShowProtocolDialogChildren(callback);
	}




	//动态判断调用协议,参数为协议标签
	public static void ShowProtocolDialog(String tag, ISDKCallBack callBack) {
		// How the tag picks a dialog is decided in SDKUnityOther.ShowProtocolDialog; this method
		// checks nothing.
		SDKUnityOther.getInstance().ShowProtocolDialog(tag, callBack);
	}


	public static void AuthenticationPanel(ISDKCallBack callback){
		// The callback goes to SDKUnityOther.AuthenticationPanel unchanged.
		SDKUnityOther.getInstance().AuthenticationPanel(callback);
	}

	public static  String getSdkConfig() {
		// The config and version getters return SDKUnityOther's strings directly, so Unity reads
		// them at once instead of through a callback.
		return SDKUnityOther.getInstance().getSdkConfig();
	}

	public static  String getSdkVersion() {
		return SDKUnityOther.getInstance().getSdkVersion();
	}

	public static  String getCustomConfig() {
		return SDKUnityOther.getInstance().getCustomConfig();
	}
	
	public static  String GetCustomChannelType() {
		// Returns SDKUnityOther's channel type string as is.
		return SDKUnityOther.getInstance().GetCustomChannelType();
	}

	public static void EnableDebug(boolean isDebug){
		// The flag is only handed to SDKUnityOther; nothing in this class changes how MSLog
		// behaves.
		SDKUnityOther.getInstance().EnableDebug(isDebug);
	}

	//显示游戏协议弹框
	public static void ShowProtocolConfirmView(ISDKCallBack callback){
		SDKUnityOther.getInstance().ShowProtocolConfirmView(callback);
	}

	public static void ShowProtocolDialogDSF(ISDKCallBack callback){
		SDKUnityOther.getInstance().ShowProtocolDialogDSF(callback);
	}

	public static void ShowProtocolDialogInfo(ISDKCallBack callback){
		SDKUnityOther.getInstance().ShowProtocolDialogInfo(callback);
	}

	//兑换码
	public static void ExchangeCode(ISDKCallBack callback){
		// The outcome of the code exchange comes back through the callback.
		SDKUnityOther.getInstance().ExchangeCode(callback);
	}

	//是否显示客服问题
	public static boolean IsQuestionEnabled(){
		return SDKUnityOther.getInstance().IsQuestionEnabled();
	}

	public static void ShowQuestion(String nickname ,String roleId ,String UID ,String Server ,String HelpFeedbackExtent ,String LocalId ,String sAppid, String sGroupid, ISDKCallBack callback ){
		// All eight strings go on in the order they are declared, followed by the callback.
		SDKUnityOther.getInstance().ShowQuestion(nickname, roleId, UID, Server, HelpFeedbackExtent, LocalId, sAppid, sGroupid, callback);
	}
	

	//获取平台
	public static int GetGamePlatformType()
	{
		// Returns the current value of GamePlatforms.CHINA (declared as 1) on every call; INTER
		// and NO are never returned here.
		return GamePlatforms.CHINA;
	}

	public static void CopyTextToClipboard(String text){
		SDKUnityOther.getInstance().CopyTextToClipboard(text);
	}


	public static void ShowFloatView(){
		// SDKActivityUtil.onResume calls this and onPause calls CloseFloatView, so lifecycle
		// changes override what Unity last asked for.
		SDKUnityOther.getInstance().ShowFloatView();
	}

	public static void CloseFloatView(){
		SDKUnityOther.getInstance().CloseFloatView();
	}

	public static void ChannelSubScriptions(ISDKCallBack callback){
		// The Channel* calls each go to the SDKUnityOther method of the same name with the
		// callback.
		SDKUnityOther.getInstance().ChannelSubScriptions(callback);
	}

	public static void ChannelPrivileGE(ISDKCallBack callback){
		SDKUnityOther.getInstance().ChannelPrivileGE(callback);
	}

	public static void ChannelForum(ISDKCallBack callback){
		SDKUnityOther.getInstance().ChannelForum(callback);
	}

	public static void ChannelExit(ISDKCallBack callback){
		SDKUnityOther.getInstance().ChannelExit(callback);
	}

	public static boolean IsHasChannelExit(){
		// Returns SDKUnityOther's boolean directly, while ChannelExit above reports through its
		// callback.
		return SDKUnityOther.getInstance().IsHasChannelExit();
	}

	public static void QueryPlayerLocation(ISDKCallBack callback) {
		// The location result comes back only through the callback.
		SDKUnityOther.getInstance().QueryPlayerLocation(callback);
	}

	public static void ShowOnClickBtnCancel(String channelIds,ISDKCallBack callback){
		// channelIds comes in as one String and is passed on without being split or checked.
		SDKUnityOther.getInstance().ShowOnClickBtnCancel(channelIds, callback);
	}

	/**
	 * image is raw bytes. type, msg and image are forwarded unchanged to SDKUnityShare.doShare.
	 */
	public static void Share(int type, String msg, byte[] image, ISDKCallBack callback){
		SDKUnityShare.getInstance().doShare(type, msg, image,callback);
	}

	/**
	 * The image bytes and their size are forwarded unchanged.
	 */
	public static void SavePhoto(byte[] image, int size, ISDKCallBack callback){
		// size is not compared with image.length here; both go to SDKUnityShare as given.
		SDKUnityShare.getInstance().SavePhoto(image, size, callback);
	}


	public static void Pay(String sServerid, String sCharacterid, String sCharacterName, String sCharacterLevel, String sNotifyUrl, String sExtra, String sProductName, String sPrice, String sCurrency, String sProductId , ISDKCallBack callback) {
		// All ten order fields stay strings, the price included, so SDKUnityPay parses sPrice and
		// sCharacterLevel.
		SDKUnityPay.getInstance().Pay( sServerid,  sCharacterid,  sCharacterName,  sCharacterLevel,  sNotifyUrl,  sExtra, sProductName, sPrice, sCurrency, sProductId , callback);
	}


	public static boolean IsReport(){
		// Returns SDKUnityReport's flag directly; the report calls below do not check it
		// themselves.
		return SDKUnityReport.getInstance().IsReport();
	}


	public static void ReportADLogin(String accountType, String sUserId,ISDKCallBack callback ){
		// The arguments reach SDKUnityReport as user id then account type, the reverse of this
		// method's own parameter order.
		SDKUnityReport.getInstance().ReportADLogin(sUserId, accountType, callback);
	}

	public static void ReportADPurchase(String sServerId ,String sOrderId, String sProductId, String sProductName, float flProductPrice, ISDKCallBack callback ){
		// SDKUnityReport always gets the literal "CNY" as its fourth argument, whatever the caller
		// passes.
		SDKUnityReport.getInstance().ReportADPurchase(sServerId , sOrderId, sProductId,  "CNY",  flProductPrice, callback);
	}

	public static void ReportADClick(int clickType, int adType, ISDKCallBack callback ){
		// Both type codes are ints passed on unchanged; their meaning is set in SDKUnityReport.
		SDKUnityReport.getInstance().ReportADClick(clickType, adType,callback);
	}

	public static void ReportADCustom(String key, String value, ISDKCallBack callback ){
		SDKUnityReport.getInstance().ReportADCustom(key, value, callback);
	}

	public static void ReportADRegister(String sCharacterId, ISDKCallBack callback ){
		// The register, create-role and level reports each pass one value plus the callback.
		SDKUnityReport.getInstance().ReportADRegister(sCharacterId, callback);
	}

	public static void ReportADCreateRole(String sCharacterId, ISDKCallBack callback){
		SDKUnityReport.getInstance().ReportADCreateRole(sCharacterId, callback);
	}

	public static void ReportADLevel( int iLevel, ISDKCallBack callback ){
		SDKUnityReport.getInstance().ReportADLevel(iLevel, callback);
	}

	public static void ChannelReportComsumed(){
		// Takes no arguments and returns nothing.
		SDKUnityReport.getInstance().ChannelReportComsumed();
	}

	public static void channel_trackEvent_login(String sUserId) {
		// The channel_trackEvent_* calls take only the user id and give nothing back.
		SDKUnityReport.getInstance().channel_trackEvent_login(sUserId);
	}

	public static void channel_trackEvent_exit(String sUserId) {
		SDKUnityReport.getInstance().channel_trackEvent_exit(sUserId);
	}

	public static void FanbookBindQuery(String sFanbookAccount,ISDKCallBack callBack){
		// FanBook calls go to SDKUnityFanBook. Only the query and the bind take callbacks, and
		// IsInstallFanBook returns its boolean at once.
		SDKUnityFanBook.getInstance().FanbookBindQuery(sFanbookAccount,callBack);
	}

	public static boolean IsInstallFanBook(){
		return SDKUnityFanBook.getInstance().IsInstallFanBook();
	}

	public static void FanbookEnterSync(String url) {
		// The url is forwarded as is; the result is not returned through this class.
		SDKUnityFanBook.getInstance().FanbookEnterSync(url);
	}

	public static void InviteFanBookApp(String webUrl){
		SDKUnityFanBook.getInstance().InviteFanBookApp(webUrl);
	}

	public static void FanBookBind(String sGameid,String sGroupid ,String clubNickname, String gameNickname,String gameid,ISDKCallBack callBack ){
		// sGameid and gameid are distinct arguments, passed first and fifth.
		SDKUnityFanBook.getInstance().FanBookBind(sGameid,sGroupid,clubNickname,gameNickname,gameid,callBack);
	}

	/**
	 * Bugly calls go to SDKUnityBugly; the app key is passed exactly as given.
	 */
	public static void BuglyInit(String appKey) {  SDKUnityBugly.getInstance().BuglyInit(appKey); }

	public static void BuglySetUserId(String userId) {
		SDKUnityBugly.getInstance().BuglySetUserId(userId);
	}


	public static void RequestExternalStorageWritePermission() {
		// Asks for WRITE_EXTERNAL_STORAGE on UnityPlayer.currentActivity through
		// Activity.requestPermissions, which exists only from API level 23. The answer goes to
		// that Activity's onRequestPermissionsResult under RequestCode, not back to this method.
		String[] strArray = {
				Manifest.permission.WRITE_EXTERNAL_STORAGE
		};
		//请求权限
		UnityPlayer.currentActivity.requestPermissions(strArray, RequestCode);
	}


	//检测是否有写入sdcard权限
	public static boolean CheckExternalStoragePermissions(){

		PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
		// Gives true only for PERMISSION_GRANTED, so a denied permission and one never asked for
		// both give false.
		int permission = UnityPlayer.currentActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (permission == PackageManager.PERMISSION_GRANTED) {
			return  true;
		} else {
			return  false;
		}
	}


	public static void BuglyPrintLog(int logLevel , String msg	) {
		// logLevel is an int passed on unchanged; SDKUnityBugly decides what each value means.
		SDKUnityBugly.getInstance().BuglyPrintLog(logLevel, msg);
	}

	public static void Logd(String TAG, String msg) {
		// These wrappers let Unity log through MSLog under its own tag. The TAG parameter hides
		// this class's TAG field inside each wrapper.
		MSLog.d(TAG, msg);
	}

	public static void Logi(String TAG, String msg) {
		MSLog.i(TAG, msg);
	}

	public static void Loge(String TAG, String msg) {
		MSLog.e(TAG, msg);
	}

	public static void Logw(String TAG, String msg) {
		MSLog.w(TAG, msg);
	}
}
