/*
 * Stand-in for the game SDK's payment callback: the payment is done, cancelled or failed.
 */
package com.ms.sdk.core.callback;

public interface MSLDPayCallback {

    void onComplete();

    void onCancel();

    void onFail(int code, String msg);
}
