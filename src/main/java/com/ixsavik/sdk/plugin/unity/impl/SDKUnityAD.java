/*
 * Runs a rewarded-video ad from the TBViva SDK for Unity through one shared instance. InitAD must
 * run first: it stores the user ID, reads the app and placement IDs from SDKUnityOther and starts
 * the ad SDK. LoadRewardVideoAD then builds the ad object with its listener and starts the first
 * load. ShowAwardAD plays an ad that is ready, and the listener reports the result to Unity as
 * success or failure according to the isReward flag. The isLoading flag, shared by Load,
 * CheckRewardVideoAD and the listener, lets CheckRewardVideoAD skip a load while one is pending.
 */
package com.ixsavik.sdk.plugin.unity.impl;

import android.util.Log;

import com.ixsavik.sdk.plugin.unity.callback.ISDKCallBack;
import com.ms.sdk.api.MSLDSDK;
import com.vivatb.sdk.TBVivaAd;
import com.vivatb.sdk.TBVivaError;
import com.vivatb.sdk.models.AdInfo;
import com.vivatb.sdk.reward.TBVivaReward;
import com.vivatb.sdk.reward.TBVivaRewardInfo;
import com.vivatb.sdk.reward.TBVivaRewardListener;
import com.vivatb.sdk.reward.TBVivaRewardRequest;

import java.util.HashMap;
import java.util.Map;

public class SDKUnityAD extends SDKUnityBase {

    /**
     * Empty until InitAD copies the IDs from SDKUnityOther, so a request built before InitAD
     * carries empty IDs.
     */
    private String appId = "";
    private String placementId = "";
    /**
     * Default user ID until InitAD replaces it; LoadRewardVideoAD reads whatever value is current.
     */
    private String userID = "userId";

    /**
     * Passed as the request options; nothing in this class assigns it, so requests get null.
     */
    private Map<String, Object> OPTIONS = null;

    /**
     * Null until LoadRewardVideoAD runs; Load dereferences it without a check, so Load must only
     * run after that.
     */
    private TBVivaReward mRewardVideoAd = null;

    private static SDKUnityAD instance;

    /**
     * Set false at init and just before each show, and set true by onVideoRewarded; it is read on
     * close or play error to pick the Unity message.
     */
    private boolean isReward;
    /**
     * True from Load until the listener reports load success, load error, close or play error.
     */
    private boolean isLoading = false;

    private SDKUnityAD() {
        TAG = "SDKUnityAD";
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards, so every
     * caller shares the activity and ad state.
     */
    public static SDKUnityAD getInstance() {
        if (instance == null) {
            instance = new SDKUnityAD();
        }
        return instance;
    }

    /**
     * The activity must already be set, because startWithAppId and syncAction both receive it.
     */
    public void InitAD(String userID, ISDKCallBack callback) {

        this.userID = userID;

        TBVivaAd tbVivaAd = TBVivaAd.sharedAds();
        tbVivaAd.setAdult(true);
        tbVivaAd.setPersonalizedAdvertisingOn(true);

        placementId = SDKUnityOther.getInstance().GetCustomADRewardID();
        appId = SDKUnityOther.getInstance().GetCustomADAppID();
        Log.d("test", "appId:" + appId + " placementId:" + placementId + " userID:" + this.userID);

        // Runs after the ID lookup because appId must be filled before it is passed here.
        tbVivaAd.startWithAppId(activity, appId);

        // Pass the channel ID to the ad SDK as custom data
        Map map = new HashMap();
        map.put("channel", MSLDSDK.syncAction(activity, "coreData/getChannelID", null));
        TBVivaAd.sharedAds().initCustomMap(map);

        //激励视频
        isReward = false;

        // Code 0 is reported as soon as the calls above return; it does not wait for any start
        // result from the SDK.
        if (callback != null) {
            CallBackUtil.onCallBack(0, "success", "success", callback);
        }

    }

    /**
     * Example: after a load error, isLoading is false and isReady is false, so a call here starts
     * a new load.
     */
    public void CheckRewardVideoAD() {

        if (mRewardVideoAd != null && !mRewardVideoAd.isReady() && !isLoading) {
            Load();
        }

    }

    public void Load() {

        // Set before posting, so a CheckRewardVideoAD call that arrives before the UI thread runs
        // loadAd does not queue a second load.
        isLoading = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRewardVideoAd.loadAd();
            }
        });

    }

    /**
     * Each call replaces the ad object and listener with new ones built from the current
     * placementId and userID, then starts a load.
     */
    public void LoadRewardVideoAD() {

        // Create the TBVivaRewardRequest object
        TBVivaRewardRequest request = new TBVivaRewardRequest(placementId, userID, OPTIONS);

        // Construct a TBVivaReward object using the above request
        mRewardVideoAd = new TBVivaReward(activity, request);

        //Set Reward Ad Interaction listener
        mRewardVideoAd.setRewardedAdListener(new TBVivaRewardListener() {

            /**
             * The rewarded video clicked
             */
            @Override
            public void onVideoAdClicked(AdInfo adInfo) {

            }

            /**
             * Playback of a video ad completed
             */
            @Override
            public void onVideoAdPlayEnd(AdInfo adInfo) {
                Log.i(TAG, "onVideoAdPlayEnd:");
            }

            /**
             * Playback of a video ad exception
             */
            @Override
            public void onVideoAdPlayError(TBVivaError error, String message) {
                isLoading = false;
                Log.e(TAG, "onVideoAdPlayError:" + message + ", windMillError:" + error.getMessage());
                Load();

                // A reward granted before the playback error still makes this report success.
                if (isReward) {
                    UnityUtil.UnitySendMessage("ThrSDKADManager", "OnRewardAdVSuccess", "");
                } else {
                    UnityUtil.UnitySendMessage("ThrSDKADManager", "OnRewardAdVFailed", "");
                }

            }

            /**
             * Playback of a video ad started
             */
            @Override
            public void onVideoAdPlayStart(AdInfo adInfo) {
                // Starts loading the next ad while the current one plays.
                Load();
            }

            /**
             * This callback is made when the rewarded video is closed
             */
            @Override
            public void onVideoAdClosed(AdInfo adInfo) {
                isLoading = false;


                if (mRewardVideoAd != null && !mRewardVideoAd.isReady()) {
                    Load();
                }

                // Example: the user watches to the end, onVideoRewarded sets isReward true, and
                // this sends OnRewardAdVSuccess; closing before any reward leaves the false set by
                // ShowAwardAD and sends OnRewardAdVFailed.
                if (isReward) {
                    UnityUtil.UnitySendMessage("ThrSDKADManager", "OnRewardAdVSuccess", "");
                } else {
                    UnityUtil.UnitySendMessage("ThrSDKADManager", "OnRewardAdVFailed", "");
                }

            }

            /**
             * This callback is made when the video ad load succeed
             */
            @Override
            public void onVideoAdLoadSuccess(String placementID) {
                isLoading = false;
            }

            /**
             * Video loading error
             */
            @Override
            public void onVideoAdLoadError(TBVivaError error, String placement) {
                isLoading = false;
                Log.e(TAG, "onVideoAdLoadError:" + placement + ", windMillError:" + error.getMessage());
            }

            /**
             * This callback is made when the rewarded video grants its reward
             */
            @Override
            public void onVideoRewarded(AdInfo adInfo, TBVivaRewardInfo rewardInfo) {
                isReward = true;
            }
        });

        Load();
    }

    public void ShowAwardAD() {

        // isReady gates the show; otherwise a load is requested (once LoadRewardVideoAD has made
        // the ad object) and Unity is told no ad is available.
        if (mRewardVideoAd != null && mRewardVideoAd.isReady()) {
            //激励视频
            isReward = false;
            // isReward is reset before posting, so a reward left over from an earlier showing
            // cannot count for this one.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRewardVideoAd.show(activity, null);
                }
            });
        } else {
            if (mRewardVideoAd != null) {
                Load();
            }
            // Unity gets this at once, even when a load has just started.
            UnityUtil.UnitySendMessage("ThrSDKADManager", "OnNORewardAd", "");
        }
    }


}
