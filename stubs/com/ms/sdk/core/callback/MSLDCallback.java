/*
 * Stand-in for the game SDK's result callback: success with a message and data, or failure with a
 * code, a message and data.
 */
package com.ms.sdk.core.callback;

public interface MSLDCallback<T> {

    void onSuccess(String msg, T data);

    void onFail(int code, String msg, Object data);
}
