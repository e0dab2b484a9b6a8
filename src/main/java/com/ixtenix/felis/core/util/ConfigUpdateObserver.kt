/*
 * An observer that completes a deferred on the first config Update event and then unregisters
 * itself.
 */
package com.ixtenix.felis.core.util

import androidx.lifecycle.Observer
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.config.domain.ConfigEvent
import kotlinx.coroutines.CompletableDeferred

class ConfigUpdateObserver(
    private val deferred: CompletableDeferred<Unit>,
    private val config: Config,
) : Observer<ConfigEvent> {
    override fun onChanged(event: ConfigEvent) {
        // Other event types are ignored, and the observer stays registered until an update
        // arrives.
        if (event is ConfigEvent.Update) {
            deferred.complete(Unit)
            config.events.removeObserver(this)
        }
    }
}
