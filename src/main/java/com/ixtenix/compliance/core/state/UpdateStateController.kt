/*
 * Runs one guarded state refresh across the injected StateUpdater list and reports its start and
 * end to analytics. updateState checks the busy flag, then the network, then whether any updater
 * wants to run, and every early exit clears the flag again. Only then does it read the update id,
 * send the start event and launch the work on the main-dispatcher scope, returning at once. The
 * async work walks UpdatePart values in declaration order, running each part's due updaters in
 * parallel on IO and waiting for all of them before the next part. At the end it sends the
 * completion event, notifies the listener and clears the flag.
 */
package com.ixtenix.compliance.core.state

import android.content.Context
import com.ixtenix.compliance.api.data.SubjectContext
import com.ixtenix.compliance.api.service.analytics.AnalyticsService
import com.ixtenix.compliance.core.analytics.StateUpdateCompleted
import com.ixtenix.compliance.core.analytics.StateUpdateStarted
import com.ixtenix.compliance.core.data.internal.persistence.PersistenceDataController
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import com.ixtenix.compliance.core.state.updater.StateUpdater
import com.ixtenix.compliance.core.state.updater.UpdatePart
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

class UpdateStateController(
    private val context: Context,
    private val listener: UpdateStateListener,
    private val sharedPreferencesDataProvider: SharedPreferencesDataProvider,
    private val persistenceDataController: PersistenceDataController,
    private val analyticsService: AnalyticsService,
    private val updaters: List<StateUpdater>
) : CoroutineScope {
    private val log = LoggerFactory.getLogger("O7Compliance")
    /**
     * Main plus a dedicated Job, so launch starts on the main thread and every coroutine here
     * belongs to this controller.
     */
    override val coroutineContext = Dispatchers.Main + Job()

    /**
     * Stays -1 until the first started run; it is refreshed from preferences on each run and then
     * read by both analytics events and by every updater.
     */
    private var updateStateId = -1L
    /**
     * Set atomically on entry and cleared either on an early exit or on the main thread after the
     * listener is told.
     */
    private val isAlreadyUpdating = AtomicBoolean(false)

    fun updateState(subjectContext: SubjectContext): Boolean {
        // getAndSet returns the previous value; true means a run is in progress, so the call
        // reports true and leaves the flag untouched.
        if (isAlreadyUpdating.getAndSet(true)) {
            log.debug("Already updating, exit")
            return true
        }
        if (!ConnectivityUtils.isNetworkAvailable(context)) {
            log.debug("User offline, exit")
            // Without this reset, every later call would exit as already updating.
            isAlreadyUpdating.set(false)
            return false
        }
        if (!isUpdateNeeded(updaters, subjectContext)) {
            log.debug("Update not needed, exit")
            isAlreadyUpdating.set(false)
            return false
        }

        log.debug("updateState")

        // Read before launching, so the start event, the updaters and the completion event all
        // share one id.
        updateStateId = sharedPreferencesDataProvider.updateStateId
        analyticsService.sendEvent(
            StateUpdateStarted(
                sharedPreferencesDataProvider.appComplianceMode,
                updateStateId,
                persistenceDataController.complianceModuleConfigJson
            )
        )

        // launch returns immediately, so a true result means a run was started, not that it
        // finished.
        launch {
            updateStateAsync(subjectContext)
        }

        return true
    }

    private suspend fun updateStateAsync(
        subjectContext: SubjectContext
    ) {
        coroutineScope {
            val stateUpdateStartedMillis = System.currentTimeMillis()

            // Parts are processed one after another; updaters within a part run in parallel
            UpdatePart.values().toList()
                .forEach { updatePart ->
                    log.debug("updateStateAsync - {} part", updatePart)
                    // shouldUpdateState is asked again for each part after earlier parts have run,
                    // so the set that runs can differ from the check in updateState.
                    filterUpdatePart(updaters, updatePart)
                        .filterShouldUpdate(subjectContext)
                        .updateSync(subjectContext)
                }

            withContext(Dispatchers.Main) {
                // Elapsed time is wall-clock, e.g. a start at 1000 and an end at 3500 gives 2500
                // ms.
                analyticsService.sendEvent(
                    StateUpdateCompleted(
                        (System.currentTimeMillis() - stateUpdateStartedMillis),
                        sharedPreferencesDataProvider.appComplianceMode,
                        updateStateId,
                        persistenceDataController.complianceModuleConfigJson
                    )
                )
                listener.onStateUpdated()
                isAlreadyUpdating.set(false)
            }
        }
    }

    private fun isUpdateNeeded(
        updaters: List<StateUpdater>,
        subjectContext: SubjectContext
    ): Boolean =
        updaters.any {
            // any stops at the first updater that returns true.
            it.shouldUpdateState(subjectContext)
        }

    private fun filterUpdatePart(updaters: List<StateUpdater>, updatePart: UpdatePart) =
        updaters.filter {
            it.updatePart == updatePart
        }

    private fun List<StateUpdater>.filterShouldUpdate(
        subjectContext: SubjectContext
    ): List<StateUpdater> =
        filter {
            it.shouldUpdateState(subjectContext)
        }

    private suspend fun List<StateUpdater>.updateSync(subjectContext: SubjectContext): List<Unit> =
        coroutineScope {
            map {
                // Each updater gets its own async on IO; awaitAll suspends until all finish and
                // rethrows the first failure.
                async(Dispatchers.IO) {
                    // The result is only logged; false does not stop the other updaters or later
                    // parts.
                    val succ = it.updateState(updateStateId, subjectContext)
                    log.debug("updateSync - successful = {}", succ)
                }
            }.awaitAll()
        }
}
