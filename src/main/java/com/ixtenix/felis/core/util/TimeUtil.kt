package com.ixtenix.felis.core.util

import android.os.SystemClock

/**
 * Clock readings: wall time for stored session bounds, time since boot for durations.
 */
object TimeUtil {
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    /**
     * Unaffected by changes to the wall clock. Subtract two readings to get a duration.
     */
    fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()
}
