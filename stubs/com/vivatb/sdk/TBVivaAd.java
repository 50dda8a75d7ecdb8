/*
 * Stand-in for the ad SDK's entry point, an ad service that has no server here: it keeps the
 * settings and the app id that it was started with.
 */
package com.vivatb.sdk;

import android.content.Context;

import java.util.Map;

public class TBVivaAd {

    private static final TBVivaAd shared = new TBVivaAd();

    public boolean adult;
    public boolean personalizedAdvertising;
    public String appId;
    public Map<String, Object> customMap;

    public static TBVivaAd sharedAds() {
        return shared;
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        this.personalizedAdvertising = on;
    }

    public void startWithAppId(Context context, String appId) {
        this.appId = appId;
    }

    public void initCustomMap(Map<String, Object> customMap) {
        this.customMap = customMap;
    }
}
