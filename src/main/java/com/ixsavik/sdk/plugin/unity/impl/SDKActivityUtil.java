/*
 * Relays the host Activity's lifecycle events to MSLDSDK.Act. It also gives the current Activity
 * to the ten SDKUnity* singletons that SDKBridgeUtil calls into. setActivity takes the onCreate
 * Bundle, hands the Activity to each singleton and then calls MSLDSDK.Act.onCreate; onDestroy
 * clears those references again. onResume and onPause also show and close the floating view
 * through SDKBridgeUtil, so a view left open or closed by Unity code changes on the next resume or
 * pause.
 */
package com.ixsavik.sdk.plugin.unity.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixsavik.sdk.plugin.unity.callback.ISDKNotifyCallBack;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.base.log.MSLog;

public class SDKActivityUtil {

	private static final String TAG = "SDKActivityUtil";
	public static ISDKNotifyCallBack notifyCallBack;

	public static void setActivity(Activity activity, Bundle savedInstanceState)
	{
		MSLog.d(TAG, "setActivity:" + activity);

		// The same ten singletons are cleared in delActivity, so a module added here must be added
		// there as well.
		SDKUnityLogin.getInstance().setActivity(activity);
		SDKUnityDlog.getInstance().setActivity(activity);
		SDKUnityAD.getInstance().setActivity(activity);
		SDKUnityInit.getInstance().setActivity(activity);
		SDKUnityOther.getInstance().setActivity(activity);
		SDKUnityPay.getInstance().setActivity(activity);
		SDKUnityReport.getInstance().setActivity(activity);
		SDKUnityFanBook.getInstance().setActivity(activity);
		SDKUnityBugly.getInstance().setActivity(activity);
		SDKUnityShare.getInstance().setActivity(activity);

		MSLDSDK.Act.onCreate(activity,savedInstanceState);
	}

	public static void delActivity()
	{
		MSLog.d(TAG, "delActivity:");

		// Clears the references set in setActivity; this runs only from onDestroy or a direct
		// call.
		SDKUnityLogin.getInstance().delActivity();
		SDKUnityDlog.getInstance().delActivity();
		SDKUnityAD.getInstance().delActivity();
		SDKUnityInit.getInstance().delActivity();
		SDKUnityOther.getInstance().delActivity();
		SDKUnityPay.getInstance().delActivity();
		SDKUnityReport.getInstance().delActivity();
		SDKUnityFanBook.getInstance().delActivity();
		SDKUnityBugly.getInstance().delActivity();
		SDKUnityShare.getInstance().delActivity();
	}

	/**
	 * Each forwarder below hands the same Activity to the MSLDSDK.Act method of the same name;
	 * those with logging write the tag first.
	 */
	public static void onRestart(Activity activity) {
		MSLog.d(TAG, "onRestart");
		MSLDSDK.Act.onRestart(activity);
	}

	public static void onStart(Activity activity) {

		MSLog.d(TAG, "onStart");
		MSLDSDK.Act.onStart(activity);
	}

	public static void onResume(Activity activity) {
		MSLog.d(TAG, "onResume");

		//界面切换到前台则开启悬浮窗
		SDKBridgeUtil.ShowFloatView();
		MSLDSDK.Act.onResume(activity);
	}

	public static void onPause(Activity activity) {
		MSLog.d(TAG, "onPause");

		//界面切换到后台则关闭悬浮窗
		SDKBridgeUtil.CloseFloatView();
		MSLDSDK.Act.onPause(activity);
	}

	public static void onStop(Activity activity) {
		MSLog.d(TAG, "onStop");
		MSLDSDK.Act.onStop(activity);
	}

	public static void onDestroy(Activity activity) {
		// MSLDSDK.Act sees onDestroy while the singletons still hold the Activity; their
		// references are cleared only after that.
		MSLDSDK.Act.onDestroy(activity);
		delActivity();
	}

	public static void onSaveInstanceState(Activity activity, Bundle outState) {
		MSLDSDK.Act.onSaveInstanceState(activity, outState);
	}

	public static void onNewIntent(Activity activity, Intent intent) {
		MSLDSDK.Act.onNewIntent(activity, intent);
	}

	/**
	 * No requestCode is filtered here, so every result reaches MSLDSDK.Act.
	 */
	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		MSLDSDK.Act.onActivityResult(activity, requestCode, resultCode, data);
	}

	public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults)
	{
		// This includes results for SDKBridgeUtil.RequestCode; nothing in this class reads them.
		MSLDSDK.Act.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
	}

}
