/*
 * Holds a shared lock object and a static counter and char, which are global mutable state.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * hold state of encoder/decoder
 */
public final class CharCipherState {

    public final static Object lock = new Object();
    public static int count;
    public static char marker;
}
