/*
 * Creates a new UID on every call by prefixing "felis-" to a random UUID. It reports and logs that
 * UID but stores nothing and never returns null.
 */
package com.ixtenix.felis.core.info.uid.provider

import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.core.analytics.Analytics
import com.ixtenix.felis.core.info.uid.analytics.UidAnalyticsEvents
import com.ixtenix.felis.core.logger.LogMarker
import java.util.UUID
import org.slf4j.Logger

internal class UuidUidProvider(
    private val analytics: Analytics
) : UidProvider {

    private val logger: Logger = logger()

    override suspend fun getUid(): String {
        // Example: this yields "felis-" followed by the 36-character UUID text, 42 characters in
        // all.
        val uid = "felis-${UUID.randomUUID()}"

        analytics.logEvent(UidAnalyticsEvents.UidGenerate(uid))
        logger.info(LogMarker.uid, "UID generated: '$uid'")

        return uid
    }

}
