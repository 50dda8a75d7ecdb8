/*
 * Shapes an SDK result before it reaches an ISDKCallBack so that the data argument is always a
 * String.
 */
package com.ixsavik.sdk.plugin.unity.impl;

import com.ixsavik.sdk.plugin.unity.callback.ISDKCallBack;
import com.ms.sdk.base.gson.Gson;
import com.ms.sdk.base.log.MSLog;

public class CallBackUtil {
	
	private static final String TAG ="CallBackUtil";
	
	public static void onCallBack(int code, String msg, Object data,ISDKCallBack callBack)
	{
		MSLog.d(TAG, "onCallBack code : " + code + " /msg: " + msg + " /data: " + data);
		if(callBack == null)
		{
			return;
		}
		if(msg == null)
		{
			msg = "";
		}
		if(data == null)
		{
			// With null data the message doubles as the data, so a null msg and null data arrive
			// as ("", "").
			callBack.onCallBack(code, msg,msg);
		}else if(data instanceof String){
			callBack.onCallBack(code, msg,data.toString());
		}else{
			// Any other object becomes JSON; by default Gson leaves out null fields.
			Gson gson = new Gson();
			callBack.onCallBack(code, msg,gson.toJson(data));
		}
	}
}
