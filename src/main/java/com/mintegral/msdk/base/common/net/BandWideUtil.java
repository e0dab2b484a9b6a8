/*
 * Estimates download bandwidth as bytes received per second between a startCount and an endCount
 * call, using the device-wide received byte counter and elapsed real time. The window state is
 * static and guarded by synchronized methods on the single instance, and a new window can only
 * begin after endCount or reset clears it.
 */
package com.mintegral.msdk.base.common.net;

import android.net.TrafficStats;
import android.os.SystemClock;

public class BandWideUtil {
    private static long startTime = 0L;
    private static long startBytes = 0L;
    private static long bandWide = 0L;

    private static class Holder {
        private static BandWideUtil bandWideUtil = new BandWideUtil();
    }

    private BandWideUtil() {
    }

    public static BandWideUtil getInstance() {
        return Holder.bandWideUtil;
    }

    public synchronized void startCount() {
        // If a window is already open, its original start is kept.
        if (startTime == 0) {
            startTime = SystemClock.elapsedRealtime();
            startBytes = TrafficStats.getTotalRxBytes();
        }
    }

    public synchronized void endCount() {
        if (startTime != 0 && startBytes != 0) {
            long intervalMillis = SystemClock.elapsedRealtime() - startTime;
            if (intervalMillis != 0) {
                try {
                    if (TrafficStats.getTotalRxBytes() != TrafficStats.UNSUPPORTED) {
                        // received bytes per second; never reported as 0 once measured
                        long bytesPerSecond = ((TrafficStats.getTotalRxBytes() - startBytes) * 1000) / intervalMillis;
                        // For example, 500 bytes over 2000 ms gives 250, while 1 byte over 2000 ms
                        // gives 0, which is stored as 1.
                        if (bytesPerSecond == 0) {
                            bandWide = 1;
                        } else {
                            bandWide = bytesPerSecond;
                        }
                    } else {
                        // Zero marks a device that cannot report traffic counts.
                        bandWide = 0;
                    }
                } catch (
                        Exception e) {
                    e.printStackTrace();
                }
            }
            // This also runs when the interval is zero, so that window is dropped and the last
            // bandWide value stays.
            reset();
        }
    }

    public synchronized void reset() {
        startTime = 0L;
        startBytes = 0L;
    }

    /**
     * Returns 0 until a window has been measured.
     */
    public long getBandWide() {
        return bandWide;
    }
}
