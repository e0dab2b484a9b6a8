/*
 * Checks that BestAdAdapterScoreComparator, built with true, orders offline ads from the highest
 * score to the lowest.
 */
package com.ixtenix.inventory.navidad.core.storage.comparators

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test

class BestAdAdapterScoreComparatorTest {

    /**
     * A dynamic proxy answers only isOfflineAd and getScore. Every other method returns null, so
     * the comparator may only call these two.
     */
    private fun offlineAd(score: Double) = Proxy.newProxyInstance(AdAdapter::class.java.classLoader, arrayOf(AdAdapter::class.java)) { _, method, _ ->
        when (method.name) { "isOfflineAd" -> true; "getScore" -> score; else -> null }
    } as AdAdapter

    @Test
    fun offlineAdsAreSortedByScore() {
        // Input scores 1.0, 3.0 and 2.0 come out as 3.0, 2.0, 1.0.
        val sorted = listOf(offlineAd(1.0), offlineAd(3.0), offlineAd(2.0)).sortedWith(BestAdAdapterScoreComparator(true))
        assertEquals(listOf(3.0, 2.0, 1.0), sorted.map { it.score })
    }
}
