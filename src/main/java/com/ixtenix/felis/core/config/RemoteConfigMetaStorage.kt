package com.ixtenix.felis.core.config

import com.ixtenix.felis.core.config.domain.RefreshReason

/**
 * A simple key-value store for remote config metadata.
 */
interface RemoteConfigMetaStorage {

    /**
     * Clears the storage.
     */
    fun clear()

    /**
     * A timestamp of the last update.
     */
    var lastUpdate: Long

    /**
     * A stored version code.
     */
    var versionCode: Long

    /**
     * List of pending refresh reasons.
     */
    val pendingRefreshReasons: List<RefreshReason>

    /**
     * Update refresh reasons list.
     * This method is thread safe.
     *
     * @param operation code block to update list of refresh reasons.
     */
    fun editPendingRefreshReasons(operation: MutableList<RefreshReason>.() -> Unit)
}
