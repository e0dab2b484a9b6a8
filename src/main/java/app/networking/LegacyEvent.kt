package app.networking

/**
 * One row of the legacy event table: sequence number plus raw JSON.
 */
internal data class LegacyEvent(
    val sequenceNumber: Long,
    val data: String,
)
