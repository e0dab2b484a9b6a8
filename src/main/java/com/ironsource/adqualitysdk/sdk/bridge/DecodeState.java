/*
 * Holds one shared static lock object and a mutable static retry counter that starts at zero.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public final class DecodeState {
    public static final Object lock = new Object();
    public static int retryCount = 0;
}
