/*
 * Tags each request's socket traffic with the current thread's hash code for Android traffic
 * accounting.
 */
package com.ixtenix.felis.core.networking.interceptor

import android.net.TrafficStats
import okhttp3.Interceptor
import okhttp3.Response

internal class TrafficStatsInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        TrafficStats.setThreadStatsTag(Thread.currentThread().hashCode())

        try {
            return chain.proceed(chain.request())
        } finally {
            // Cleared in finally, even when proceed throws, so the tag doesn't linger on a reused
            // thread.
            TrafficStats.clearThreadStatsTag()
        }
    }

}
