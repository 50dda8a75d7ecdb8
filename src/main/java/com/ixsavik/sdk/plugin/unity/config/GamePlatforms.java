/*
 * Integer platform codes, kept in mutable public static fields.
 */
package com.ixsavik.sdk.plugin.unity.config;

public class GamePlatforms {

	public  static  int CHINA = 1;
	public  static  int INTER = 2;
	public  static  int NO = 0;
}
