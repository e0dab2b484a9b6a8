/*
 * Converts optional support data into UserSupport field by field, and returns null when the input
 * is null.
 */
package com.ixtenix.felis.core.config.mapping

import com.ixtenix.felis.core.config.domain.UserSupport
import com.ixtenix.felis.core.config.dto.UserSupportData

internal fun UserSupportData?.toUserSupport(): UserSupport? = this?.run {
    UserSupport(
        url = url,
        contactFormUrl = contactFormUrl,
        isNewMessagePending = newMessage
    )
}
