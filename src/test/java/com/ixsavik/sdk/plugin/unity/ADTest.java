/*
 * Checks the rewarded-video path through SDKBridgeUtil and SDKUnityAD: InitAD with a user id,
 * LoadRewardVideoAD, draining the main looper, then ShowAwardAD. Static fields on TBVivaReward
 * (playError, rewards, loadError, loads) steer and count the ad's loads and plays. Results are
 * read from the callback answers, from messages under the Unity tag (all prefixed with M) and, by
 * reflection, from SDKUnityAD's private mRewardVideoAd.
 */
package com.ixsavik.sdk.plugin.unity;

import static org.junit.Assert.assertEquals;

import com.ixsavik.sdk.plugin.unity.impl.SDKBridgeUtil;
import com.ixsavik.sdk.plugin.unity.impl.SDKUnityAD;
import com.ms.sdk.api.MSLDSDK;
import com.vivatb.sdk.TBVivaAd;
import com.vivatb.sdk.TBVivaError;
import com.vivatb.sdk.reward.TBVivaReward;
import com.vivatb.sdk.reward.TBVivaRewardRequest;
import org.junit.Test;
import java.lang.reflect.Field;
import java.util.Arrays;

public class ADTest extends PluginTestBase {
    private static final String M = "ThrSDKADManager.";

    private void load() {
        // The channel id given here is expected to reach the ad SDK's custom map under the key
        // channel.
        MSLDSDK.value("coreData/getChannelID", "ch7");
        SDKBridgeUtil.InitAD("u1", callBack);
        SDKBridgeUtil.LoadRewardVideoAD();
    }

    @Test
    public void rewardedShowReportsSuccess() throws Exception {
        load();
        idle();
        SDKBridgeUtil.ShowAwardAD();
        assertEquals(Arrays.asList("0|success|success"), answers);
        assertEquals("ad-app-id", TBVivaAd.sharedAds().appId);
        assertEquals("ch7", TBVivaAd.sharedAds().customMap.get("channel"));
        // The reward ad is private, so reflection is needed to check which placement id and user
        // id its request carried.
        Field f = SDKUnityAD.class.getDeclaredField("mRewardVideoAd");
        f.setAccessible(true);
        TBVivaRewardRequest r = ((TBVivaReward) f.get(SDKUnityAD.getInstance())).request;
        assertEquals(Arrays.asList("ad-reward-id", "u1"), Arrays.asList(r.placementId, r.userId));
        assertEquals(Arrays.asList(M + "OnRewardAdVSuccess()"), logs("Unity"));
    }

    @Test
    public void onlyARewardReportsSuccess() {
        load();
        idle();
        TBVivaReward.playError = new TBVivaError(2, "broken");
        SDKBridgeUtil.ShowAwardAD();
        // Drains the looper so the second show starts only after everything the first one posted
        // has run.
        idle();
        TBVivaReward.playError = null;
        TBVivaReward.rewards = false;
        SDKBridgeUtil.ShowAwardAD();
        assertEquals(Arrays.asList(M + "OnRewardAdVSuccess()", M + "OnRewardAdVFailed()"), logs("Unity"));
    }

    @Test
    public void loadsOnlyWhenNoneIsPendingOrReady() throws Exception {
        Field f = SDKUnityAD.class.getDeclaredField("mRewardVideoAd");
        f.setAccessible(true);
        // With the field cleared, the first ShowAwardAD finds no ad at all and is expected to log
        // OnNORewardAd.
        f.set(SDKUnityAD.getInstance(), null);
        SDKBridgeUtil.ShowAwardAD();
        // The failing load stays pending until idle(), so CheckRewardVideoAD must not start
        // another one (loads is 1). After idle the load has failed, so ShowAwardAD finds no ad,
        // logs the second OnNORewardAd and starts a new load (loads is 2).
        TBVivaReward.loadError = new TBVivaError(3, "no fill");
        load();
        SDKBridgeUtil.CheckRewardVideoAD();
        assertEquals(1, TBVivaReward.loads);
        idle();
        SDKBridgeUtil.ShowAwardAD();
        assertEquals(2, TBVivaReward.loads);
        assertEquals(Arrays.asList(M + "OnNORewardAd()", M + "OnNORewardAd()"), logs("Unity"));
    }
}
