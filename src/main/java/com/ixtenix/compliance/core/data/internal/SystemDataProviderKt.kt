/*
 * Returns the advertising ID only when limit-ad-tracking is off, and null otherwise or for null
 * info.
 */
@file:JvmName("SystemDataProviderKt")

package com.ixtenix.compliance.core.data.internal

import com.ixtenix.compliance.api.data.AdvertisingIdInfo

internal fun AdvertisingIdInfo?.limitedAdvertisingId(): String? =
    this?.takeIf { !it.isLimitAdTrackingEnabled }?.id
