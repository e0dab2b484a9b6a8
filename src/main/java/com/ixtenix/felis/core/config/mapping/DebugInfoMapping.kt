/*
 * Builds DebugInfo from the backend grid flag; a null config still yields DebugInfo, with null.
 */
package com.ixtenix.felis.core.config.mapping

import com.ixtenix.felis.core.config.domain.DebugInfo
import com.ixtenix.felis.core.config.dto.RemoteConfigData

fun RemoteConfigData?.toDebugInfo(): DebugInfo {
    return DebugInfo(
        isOverriddenGrid = this?.backendGrid
    )
}
