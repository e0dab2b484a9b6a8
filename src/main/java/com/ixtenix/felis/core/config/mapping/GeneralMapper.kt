/*
 * Builds General from the remote config and treats a missing first-install flag as false.
 */
package com.ixtenix.felis.core.config.mapping

import com.ixtenix.felis.core.config.domain.General
import com.ixtenix.felis.core.config.dto.RemoteConfigData

internal fun RemoteConfigData.toGeneral(): General {
    return General(clientCountryCode = clientCountry, isFirstInstall = firstInstallFlag ?: false)
}
