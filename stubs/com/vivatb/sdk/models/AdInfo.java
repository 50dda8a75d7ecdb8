/*
 * Stand-in for the ad SDK's description of the ad being shown.
 */
package com.vivatb.sdk.models;

public class AdInfo {
}
