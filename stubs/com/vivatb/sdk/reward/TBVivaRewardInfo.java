/*
 * Stand-in for the ad SDK's description of a granted reward.
 */
package com.vivatb.sdk.reward;

public class TBVivaRewardInfo {
}
