/*
 * Receives the result code, message and data of one SDK request.
 */
package com.ixsavik.sdk.plugin.unity.callback;

public interface ISDKCallBack {

	void onCallBack(int code,String msg, Object data);
}
