/*
 * Stand-in for the ad SDK's rewarded-video request: the placement, the user and the options.
 */
package com.vivatb.sdk.reward;

import java.util.Map;

public class TBVivaRewardRequest {

    public final String placementId;
    public final String userId;
    public final Map<String, Object> options;

    public TBVivaRewardRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }
}
