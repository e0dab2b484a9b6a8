/*
 * Reads gtsValue from the remote config as a Long, using zero when it is missing.
 */
package com.ixtenix.felis.core.config.mapping

import com.ixtenix.felis.core.config.dto.RemoteConfigData

internal fun RemoteConfigData.toLongValue(): Long {
    return gtsValue ?: 0
}
