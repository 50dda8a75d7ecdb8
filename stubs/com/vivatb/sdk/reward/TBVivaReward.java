/*
 * Stand-in for the ad SDK's rewarded video, an ad service that has no server here. loadAd() makes
 * the ad ready a moment later, on the main looper, as a network load would; show() uses the ad up
 * and plays it through: start, reward, end, closed. A test may take the reward away (rewards), or
 * make the next loads or plays fail (loadError, playError); `loads` counts the loads asked for.
 */
package com.vivatb.sdk.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivatb.sdk.TBVivaError;
import com.vivatb.sdk.models.AdInfo;

import java.util.Map;

public class TBVivaReward {

    public static boolean rewards = true;
    public static TBVivaError loadError;
    public static TBVivaError playError;
    public static int loads;

    public final TBVivaRewardRequest request;
    private TBVivaRewardListener listener;
    private boolean ready;

    public TBVivaReward(Activity activity, TBVivaRewardRequest request) {
        this.request = request;
    }

    public void setRewardedAdListener(TBVivaRewardListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        loads++;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loadError != null) {
                listener.onVideoAdLoadError(loadError, request.placementId);
            } else {
                ready = true;
                listener.onVideoAdLoadSuccess(request.placementId);
            }
        });
    }

    public void show(Activity activity, Map<String, Object> options) {
        if (!ready) {
            listener.onVideoAdPlayError(new TBVivaError(-1, "no ad ready"), request.placementId);
            return;
        }
        ready = false;
        AdInfo adInfo = new AdInfo();
        listener.onVideoAdPlayStart(adInfo);
        if (rewards) {
            listener.onVideoRewarded(adInfo, new TBVivaRewardInfo());
        }
        if (playError != null) {
            listener.onVideoAdPlayError(playError, request.placementId);
            return;
        }
        listener.onVideoAdPlayEnd(adInfo);
        listener.onVideoAdClosed(adInfo);
    }
}
