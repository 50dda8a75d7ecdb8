/*
 * Stand-in for the game SDK's notification listener: a code, a message and data.
 */
package com.ms.sdk.core.callback;

public interface MSLDNotifyListener {

    void notify(int code, String msg, Object data);
}
