/*
 * Plain holder for real-name data; age starts at -1 until set.
 */
package com.ixsavik.sdk.plugin.unity.domain;

public class SDKRealNameInfoBean {

    public int age = -1;

    public int realNameStatus;

    public String msg;
}
