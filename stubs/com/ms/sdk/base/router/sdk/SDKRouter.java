/*
 * Stand-in for the game SDK's router: a synchronous call goes to the same routes as
 * MSLDSDK.syncAction.
 */
package com.ms.sdk.base.router.sdk;

import android.content.Context;

import com.ms.sdk.api.MSLDSDK;

import java.util.Map;

public class SDKRouter {

    private static final SDKRouter instance = new SDKRouter();

    public static SDKRouter getInstance() {
        return instance;
    }

    public Object syncAction(Context context, String route, Map params) {
        return MSLDSDK.syncAction(context, route, params);
    }
}
