/*
 * Creates a Compliance implementation by reflection from a class name held in a string resource;
 * nothing here catches failures, so every exception reaches the caller.
 */
@file:JvmName("ComplianceReflectionProviderKt")

package com.ixtenix.compliance.api.provider

import android.content.Context

import com.ixtenix.compliance.api.Compliance
import com.ixtenix.compliance.api.R
import com.ixtenix.compliance.api.service.analytics.AnalyticsService
import com.ixtenix.compliance.api.service.networking.NetworkingService

internal fun loadComplianceImpl(
    context: Context,
    analyticsService: AnalyticsService,
    networkingService: NetworkingService
): Compliance {
    val implClassName =
        context.resources.getString(R.string.compliance_impl_class_name)

    val clazz = Class.forName(implClassName)
    // Only a public constructor with exactly these parameter types matches; otherwise
    // NoSuchMethodException is thrown.
    val constructor = clazz.getConstructor(
        Context::class.java,
        AnalyticsService::class.java,
        NetworkingService::class.java
    )
    // The cast throws ClassCastException if the loaded class does not implement Compliance.
    return constructor.newInstance(
        context,
        analyticsService,
        networkingService
    ) as Compliance
}
