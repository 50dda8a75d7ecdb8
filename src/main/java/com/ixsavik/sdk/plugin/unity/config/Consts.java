/*
 * Shared string constants, held in public static fields that are not final.
 */
package com.ixsavik.sdk.plugin.unity.config;

public class Consts {

	public static String CHANNEL = "2";

	public static String Agreement = "1";
	public static String Privacy = "2";
	public static String Children = "3";
	public static String LD = "1";
	
	
}
