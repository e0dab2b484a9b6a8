package com.ixtenix.felis.core.config.mapping

import com.ixtenix.felis.core.config.dto.RemoteConfigData
import javax.inject.Inject

internal class RemoteConfigMapper @Inject constructor() {

    /**
     * Each section is mapped independently; missing DTO parts become null or defaults rather than
     * failing the whole config.
     */
    fun toAppConfig(dto: RemoteConfigData): ConfigRoot {
        return ConfigRoot(
            gts = dto.toLongValue(),
            generatedUid = dto.generatedUidValue,
            externalApps = dto.externalAppList.toExternalApps(),
            serviceUrls = dto.toServiceUrls(),
            userSupport = dto.userSupportData.toUserSupport(),
            deviceInfo = dto.deviceInfoData.toDeviceInfo(),
            nativeApp = dto.toNativeAppConfig(),
            analytics = toAnalytics(dto),
            ads = toAds(dto),
            general = dto.toGeneral(),
            user = dto.toUser(),
            videoGallery = dto.toVideoGallery(),
            debugInfo = toDebugInfo(dto),
            connectivityTest = toConnectivityTest(dto.connectivityTestData)
        )
    }
}
