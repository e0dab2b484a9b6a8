/*
 * Builds the optional native app config from two optional banners in the remote config. It returns
 * null when neither banner is present.
 */
package com.ixtenix.felis.core.config.mapping

import com.ixtenix.felis.core.config.domain.AppUpdateBanner
import com.ixtenix.felis.core.config.domain.NativeAppConfig
import com.ixtenix.felis.core.config.domain.PrivacyPolicyBanner
import com.ixtenix.felis.core.config.dto.RemoteConfigData

internal fun RemoteConfigData.toNativeAppConfig(): NativeAppConfig? {
    val privacyBanner = toPrivacyPolicyBanner()
    val updateBanner = toAppUpdateBanner()

    return if (privacyBanner == null && updateBanner == null) null
    else NativeAppConfig(
        privacyPolicyBanner = privacyBanner,
        appUpdateBanner = updateBanner
    )
}

private fun RemoteConfigData.toPrivacyPolicyBanner() =
    privacyBannerData?.let {
        PrivacyPolicyBanner(it.id, it.headline, it.linkUrl)
    }

/**
 * A banner carries text only when both title and action are present. If either is missing, a URL
 * alone still yields a banner with null title and action, and no URL gives null.
 */
private fun RemoteConfigData.toAppUpdateBanner() =
    when {
        updateActionValue != null && updateTitleValue != null -> AppUpdateBanner(
            updateTitleValue, updateActionValue, updateUrlValue
        )
        updateUrlValue != null -> AppUpdateBanner(
            null, null, updateUrlValue
        )
        else -> null
    }
