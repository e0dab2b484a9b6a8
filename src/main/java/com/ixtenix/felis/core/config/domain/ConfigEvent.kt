/*
 * A closed set of config lifecycle signals; only a failure carries data, its exception.
 */
package com.ixtenix.felis.core.config.domain

sealed class ConfigEvent {
    object Update : ConfigEvent()
    class UpdateFailed(val exception: Exception) : ConfigEvent()

    object DownloadStarted : ConfigEvent()
}
