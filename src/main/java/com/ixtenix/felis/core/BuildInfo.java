/*
 * Holds fixed build metadata for this library as compile-time constants.
 */
package com.ixtenix.felis.core;

public final class BuildInfo {
    /**
     * Constant String and boolean values like these are inlined into classes that read them, so
     * changing one requires recompiling those classes.
     */
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.ixtenix.felis.core";
    public static final String O7_COMMON_PROVIDER_SUFFIX = ".o7common.contentprovider";
    public static final String O7_UID_PROVIDER_SUFFIX = ".o7uid.fileprovider";
    public static final String VERSION_NAME = "24.2.0";
}
