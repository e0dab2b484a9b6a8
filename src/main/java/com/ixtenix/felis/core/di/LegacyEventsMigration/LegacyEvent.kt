/*
 * One legacy table row: its sequence number and raw data text.
 */
package com.ixtenix.felis.core.di.LegacyEventsMigration

internal data class LegacyEvent(
    val sequenceNumber: Long,
    val data: String,
)
