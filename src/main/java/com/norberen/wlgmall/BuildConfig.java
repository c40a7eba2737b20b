package com.norberen.wlgmall;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.norberen.wlgmall";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "wlgfl_18";
  public static final int VERSION_CODE = 25;
  public static final String VERSION_NAME = "2.3.3";
}
