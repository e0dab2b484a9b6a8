package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Holds one shared static lock object and three mutable static counters, all starting at zero.
 */
public final class ShiftDecoderState {
    public static final Object lock = new Object();
    public static int totalCount = 0;
    public static int activeCount = 0;
    public static int failedCount = 0;
}
