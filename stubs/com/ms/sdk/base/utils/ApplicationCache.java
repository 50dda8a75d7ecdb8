/*
 * Stand-in for the game SDK's application cache: the application that the SDK's App hooks were
 * given.
 */
package com.ms.sdk.base.utils;

import android.app.Application;

public class ApplicationCache {

    private static Application application;

    public static void set(Application app) {
        application = app;
    }

    public static Application get() {
        return application;
    }
}
