/*
 * Assembles the full ConfigRoot from a RemoteConfigData by handing each section to a separate
 * mapping function.
 */
package com.ixtenix.felis.core.config.mapping

import com.ixtenix.felis.core.config.ConfigRoot
import com.ixtenix.felis.core.config.dto.RemoteConfigData
import javax.inject.Inject

internal class RemoteConfigMapper @Inject constructor() {

    fun toAppConfig(dto: RemoteConfigData): ConfigRoot {
        // Each section is mapped on its own from the same dto. Sections whose mappers return null,
        // such as deviceInfo or nativeAppConfig, stay null in the root.
        return ConfigRoot(
            timeStamp = dto.toLongValue(),
            generatedUid = dto.generatedUidValue,
            externalApps = dto.externalAppList.toExternalApps(),
            serviceUrls = dto.toServiceUrls(),
            userSupport = dto.userSupportData.toUserSupport(),
            deviceInfo = dto.deviceInfoData.toDeviceInfo(),
            nativeAppConfig = dto.toNativeAppConfig(),
            analytics = dto.toAnalytics(),
            ads = dto.toAds(),
            general = dto.toGeneral(),
            user = dto.toUser(),
            videoGallery = dto.toVideoGallery(),
            debugInfo = dto.toDebugInfo(),
            connectivityTest = dto.connectivityTestData.toConnectivityTest()
        )
    }
}
