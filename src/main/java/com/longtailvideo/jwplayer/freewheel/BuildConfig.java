package com.longtailvideo.jwplayer.freewheel;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.longtailvideo.jwplayer.freewheel";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "generic";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final Boolean LOCAL_BUILD = Boolean.FALSE;
  public static final Boolean RELEASE_BUILD = Boolean.TRUE;
}
