/*
 * Groups the app's configuration into one immutable value: a timestamp, an optional generated uid,
 * a list of external apps and one object per domain section.
 */
package com.ixtenix.felis.core.config

import com.ixtenix.felis.core.config.domain.Ads
import com.ixtenix.felis.core.config.domain.Analytics
import com.ixtenix.felis.core.config.domain.ConnectivityTest
import com.ixtenix.felis.core.config.domain.DebugInfo
import com.ixtenix.felis.core.config.domain.DeviceInfo
import com.ixtenix.felis.core.config.domain.General
import com.ixtenix.felis.core.config.domain.NativeAppConfig
import com.ixtenix.felis.core.config.domain.ServiceUrls
import com.ixtenix.felis.core.config.domain.User
import com.ixtenix.felis.core.config.domain.UserSupport
import com.ixtenix.felis.core.config.domain.VideoGallery

/**
 * Only the nullable properties may be absent, and every other section is required to build an
 * instance; data class equality and copy cover all fourteen properties.
 */
data class ConfigRoot(
    val timeStamp: Long,
    val generatedUid: String?,
    val externalApps: List<ExternalApp>,
    val serviceUrls: ServiceUrls,
    val userSupport: UserSupport?,
    val deviceInfo: DeviceInfo?,
    val nativeAppConfig: NativeAppConfig?,
    val analytics: Analytics,
    val ads: Ads,
    val general: General,
    val user: User,
    val videoGallery: VideoGallery,
    val debugInfo: DebugInfo,
    val connectivityTest: ConnectivityTest?,
)
