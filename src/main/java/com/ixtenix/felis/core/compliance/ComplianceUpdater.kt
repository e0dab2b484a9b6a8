/*
 * Keeps the compliance library's state in step with app config and connectivity. It registers
 * itself as a compliance and network listener on construction, but as a LiveData Observer of
 * ConfigEvent it only reacts once something observes config events with it. Config updates trigger
 * updateState with the user's country. Network changes are forwarded as booleans. A change to the
 * age-limit preference triggers a config refresh.
 */
package com.ixtenix.felis.core.compliance

import androidx.lifecycle.Observer
import com.ixtenix.compliance.api.Compliance
import com.ixtenix.compliance.api.ComplianceListener
import com.ixtenix.compliance.api.data.Preference
import com.ixtenix.compliance.api.data.SubjectContext
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.config.domain.ConfigEvent
import com.ixtenix.felis.core.config.domain.RefreshReason
import com.ixtenix.felis.core.di.annotation.MainCoroutineScope
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import com.ixtenix.felis.legacy.CountryManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ComplianceUpdater @Inject constructor(
    private val countryManager: CountryManager,
    internal val config: Config,
    internal val compliance: Compliance,
    @MainCoroutineScope private val scope: CoroutineScope,
    connectivityObserver: ConnectivityObserver,
) : Observer<ConfigEvent>, ComplianceListener, ConnectivityObserver.OnNetworkAvailableListener {

    init {
        compliance.addListener(this)
        connectivityObserver.addListener(this)
    }

    override fun onStateUpdated() {
        // No op
    }

    override fun onPreferenceCollectionReady() {
        // No op
    }

    override fun onChanged(event: ConfigEvent) {
        // All other ConfigEvent types are ignored.
        if (event is ConfigEvent.Update || event is ConfigEvent.UpdateFailed) {
            scope.launch {
                // A failed update still refreshes compliance state when earlier config data
                // exists, so the country can come from that data. A failure with no raw data skips
                // the update.
                if (event !is ConfigEvent.UpdateFailed ||
                    config.getRawData() != null
                ) {
                    compliance.updateState(SubjectContext(getUserCountry()))
                }
            }
        }
    }

    private suspend fun getUserCountry(): String? {
        // A user country override takes precedence over the country of the config user
        val countryOverride = countryManager.userCountryOverride
        // Because of isNullOrEmpty, an empty override falls back to the config user's country. The
        // result is null when neither value is set.
        return if (!countryOverride.isNullOrEmpty()) {
            countryOverride
        } else {
            config.getUser()?.countryCode
        }
    }

    /**
     * Gaining the network is reported as true, and losing it as false.
     */
    override fun onNetworkAvailable() {
        compliance.networkStateChanged(true)
    }

    override fun onNetworkLost() {
        compliance.networkStateChanged(false)
    }

    override fun onPreferencesChanged(changedPreferences: List<Preference>) {
        // Only the age-limit-passed preference matters here. The refresh is skipped while config
        // has no raw data yet.
        if (changedPreferences.contains(Preference.CURRENT_APP_AGE_LIMIT_PASSED_VALUE)) {
            scope.launch {
                if (config.getRawData() != null) {
                    config.refresh(RefreshReason.ComplianceChange)
                }
            }
        }
    }

    override fun onPreferenceCollectionCompleted() {
        // No op
    }
}
