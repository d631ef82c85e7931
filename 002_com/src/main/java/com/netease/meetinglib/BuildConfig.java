package com.netease.meetinglib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.netease.meetinglib";
  

  public static final String BUILD_DATE = "2021-04-29T01:45:21.919";

  public static final String SDK_VERSION_CODE = "1080100";

  public static final String BUILD_ID = "6d038e2b";

  public static final String SDK_VERSION_NAME = "1.8.1";

  public static final String BUILD_TYPE = "release";
}
