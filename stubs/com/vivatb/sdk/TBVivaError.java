/*
 * Stand-in for the ad SDK's error: a code and a message.
 */
package com.vivatb.sdk;

public class TBVivaError {

    private final int errorCode;
    private final String message;

    public TBVivaError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public String getMessage() {
        return errorCode + ": " + message;
    }
}
