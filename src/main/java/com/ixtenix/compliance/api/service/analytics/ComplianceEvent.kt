/*
 * Base class for analytics events that carry a group and event id with optional parameters; every
 * instance logs its text form at debug level when it is built.
 */
package com.ixtenix.compliance.api.service.analytics

import org.slf4j.Logger
import org.slf4j.LoggerFactory

abstract class ComplianceEvent(val groupId: String,
                      val eventId: String,
                      val param1: String? = null,
                      val param2: String? = null,
                      val param3: Long? = null,
                      val param4: Long? = null,
                      val param5: String? = null,
                      val jsonData: String? = null,
                      val elapsedTime: Long? = null,
                      val onDemand: Boolean = true,
                      val immediate: Boolean = false
) {
    private val logger: Logger = LoggerFactory.getLogger("O7Compliance") as Logger

    /**
     * The logger is declared above this block, so it is already initialized when the block runs.
     */
    init {
        logger.debug(toString())
    }

    override fun toString(): String {
        // Null parameters render as the text null, still inside quotes for the string and boolean
        // fields.
        return "ComplianceEvent: {groupId='$groupId',eventId='$eventId',elapsedTime=$elapsedTime,jsonData='$jsonData',param1='$param1',param2='$param2',param3=$param3,param4=$param4,param5='$param5',onDemand='$onDemand',immediate='$immediate'}"
    }
}
