/*
 * Keeps a stored paid-user flag in SharedPreferences and tells registered listeners when it
 * changes. Two sources set it: successful non-promotional purchases reported by the
 * BillingManager, and the user record Config returns on each update event. A second stored flag
 * decides which source wins. A purchase sets it so config updates stop overwriting the paid flag,
 * and each config download start resets it to whether PurchaseRepository holds any purchases.
 * Construction wires up both sources and runs one config sync at once.
 */
package com.ixtenix.felis.billing.core

import android.content.SharedPreferences
import androidx.core.content.edit
import com.ixtenix.felis.billing.api.Billing
import com.ixtenix.felis.billing.api.PurchaseUpdate
import com.ixtenix.felis.billing.core.repository.PurchaseRepository
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.config.domain.ConfigEvent
import com.ixtenix.felis.core.di.annotation.DefaultCoroutineScope
import com.ixtenix.felis.core.di.annotation.MainCoroutineDispatcher
import com.ixtenix.felis.core.util.addSynchronized
import com.ixtenix.felis.core.util.forEachSynchronized
import com.ixtenix.felis.core.util.removeSynchronized
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PaidUserTracker @Inject constructor(
    purchaseNotifier: BillingManager,
    private val config: Config,
    private val purchaseRepository: PurchaseRepository,
    private val sharedPreferences: SharedPreferences,
    @DefaultCoroutineScope private val scope: CoroutineScope,
    @MainCoroutineDispatcher private val mainDispatcher: Lazy<CoroutineDispatcher>
) : PaidUserSource {

    companion object {
        const val paidUserKey = "PaidUser.isPaidUser"
        const val ignoreConfigUpdateKey = "PaidUser.ignoreConfigUpdate"
    }

    /**
     * Changed and iterated only through the synchronized helpers, because notification runs in a
     * coroutine apart from the add and remove calls.
     */
    private val listeners = mutableListOf<Billing.OnPaidUserChangedListener>()

    // A non-promotional purchase marks the user as paid and stops config updates from overriding it
    private val purchaseUpdateListener = object : Billing.OnPurchaseUpdatedListener {
        override fun onPurchaseUpdated(update: PurchaseUpdate) {
            if (update is PurchaseUpdate.Success && !update.purchase.isPromotional) {
                updatePaidUser(true)
                setIgnoreConfigUpdate(true)
            }
        }
    }

    init {
        // Never unsubscribed, so the tracker receives config events for as long as it lives.
        config.events.observeForever { event -> handleConfigEvent(event) }
        purchaseNotifier.addPurchaseUpdatedListener(purchaseUpdateListener)
        syncPaidUserWithConfig()
    }

    private fun handleConfigEvent(event: ConfigEvent?) {
        when (event) {
            ConfigEvent.DownloadStarted -> refreshPaidUser()
            ConfigEvent.Update -> syncPaidUserWithConfig()
            else -> {}
        }
    }

    private fun setIgnoreConfigUpdate(ignore: Boolean) {
        sharedPreferences.edit {
            putBoolean(ignoreConfigUpdateKey, ignore)
        }
    }

    private fun updatePaidUser(paid: Boolean) {
        // Skips both the write and the notification when nothing changes. On empty prefs the value
        // reads false, so updatePaidUser(false) does nothing.
        if (isPaidUser() == paid) {
            return
        }
        sharedPreferences.edit {
            putBoolean(paidUserKey, paid)
        }
        // Listeners hear of the change later, on the main dispatcher, after the preference has
        // already been written.
        scope.launch(mainDispatcher.get()) {
            listeners.forEachSynchronized {
                it.onPaidUserChanged(paid)
            }
        }
    }

    private fun isIgnoringConfigUpdate(): Boolean {
        return sharedPreferences.getBoolean(ignoreConfigUpdateKey, false)
    }

    private fun refreshPaidUser() {
        // Config updates are ignored only while stored purchases exist
        scope.launch {
            val hasPurchases = purchaseRepository.hasPurchases()
            // For example, an empty repository stores false, so the next Update event lets config
            // set the paid flag again.
            setIgnoreConfigUpdate(hasPurchases)
        }
    }

    private fun syncPaidUserWithConfig() {
        scope.launch {
            if (isIgnoringConfigUpdate()) {
                return@launch
            }
            val userData = config.getUser()
            // A null user leaves the stored flag unchanged.
            if (userData != null) {
                updatePaidUser(userData.isPayingUser)
            }
        }
    }

    override fun addListener(listener: Billing.OnPaidUserChangedListener) {
        listeners.addSynchronized(listener)
    }

    override fun removeListener(listener: Billing.OnPaidUserChangedListener) {
        listeners.removeSynchronized(listener)
    }

    override fun isPaidUser(): Boolean = sharedPreferences.getBoolean(paidUserKey, false)
}
