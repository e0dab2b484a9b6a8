/*
 * Defines a single factory contract for building a Compliance instance.
 */
package com.ixtenix.compliance.api.provider

import android.content.Context

import com.ixtenix.compliance.api.Compliance
import com.ixtenix.compliance.api.service.analytics.AnalyticsService
import com.ixtenix.compliance.api.service.networking.NetworkingService

interface ComplianceProvider {
    /**
     * Implementations receive the Context and both services, and must return a non-null
     * Compliance.
     */
    fun provideCompliance(
        context: Context,
        analyticsService: AnalyticsService,
        networkingService: NetworkingService
    ): Compliance
}
