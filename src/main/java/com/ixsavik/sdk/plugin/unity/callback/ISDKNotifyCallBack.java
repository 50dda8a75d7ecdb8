/*
 * Receives notices as a code and message, with no data argument.
 */
package com.ixsavik.sdk.plugin.unity.callback;

public interface ISDKNotifyCallBack {

	void onNotify(int code, String msg);
}
