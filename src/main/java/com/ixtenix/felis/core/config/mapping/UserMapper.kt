/*
 * Builds User from optional remote data. Missing paying or isH flags become false, and the country
 * code may be null.
 */
package com.ixtenix.felis.core.config.mapping

import com.ixtenix.felis.core.config.domain.User
import com.ixtenix.felis.core.config.dto.RemoteConfigData

internal fun RemoteConfigData?.toUser() = User(
    isPayingUser = this?.userDataValue?.isPayingUserAlias ?: false,
    isH = this?.isHFlag ?: false,
    countryCode = this?.userDataValue?.countryCodeAlias
)
