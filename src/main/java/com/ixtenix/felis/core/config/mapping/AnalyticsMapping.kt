/*
 * Maps remote config to Analytics; batching defaults to on when device info or its flag is null,
 * and missing groups become empty.
 */
package com.ixtenix.felis.core.config.mapping

import com.ixtenix.felis.core.config.domain.Analytics
import com.ixtenix.felis.core.config.dto.RemoteConfigData

fun RemoteConfigData.toAnalytics(): Analytics {
    return Analytics(
        isEventsBatchingEnabled = deviceInfoData?.batchBigQueryEventsFlag ?: true,
        activeGroups = activeEventGroupsList.orEmpty(),
        reportingId = reportingIdValue
    )
}
