/*
 * Stand-in for the game SDK's ad attribution report routes.
 */
package com.ms.sdk.constant.path;

public class AdPath {

    public static final String ROUTE_AD_LOGIN = "adReport/login";
    public static final String ROUTE_AD_PURCHASE = "adReport/purchase";
    public static final String ROUTE_AD_ADCLICK = "adReport/adClick";
    public static final String ROUTE_AD_CUSTOM = "adReport/custom";
    public static final String ROUTE_AD_REGISTER = "adReport/register";
    public static final String ROUTE_AD_CREATE_ROLE = "adReport/createRole";
    public static final String ROUTE_AD_LEVEL = "adReport/level";
}
