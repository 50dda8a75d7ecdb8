package com.talvetro.gfhc;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.talvetro.gfhc";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Target30";
  public static final int VERSION_CODE = 35;
  public static final String VERSION_NAME = "1.5.4";
}
