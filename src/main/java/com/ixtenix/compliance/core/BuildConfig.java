package com.ixtenix.compliance.core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ixtenix.compliance.core";
  public static final String BUILD_TYPE = "release";
  public static final String COMPLIANCE_WEB_BUNDLE_VERSION = "1.8.3";
  public static final String COMPLIANCE_VERSION = "1.4.3";
}
