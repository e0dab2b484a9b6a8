/*
 * Forwards native ad load, show and close to an optional SDK instance, wrapping the caller's
 * lambdas in LoadCallback and ShowCallback. Load and show are launched in the main scope on the
 * main dispatcher, so both return before the SDK is called.
 */
package com.ixtenix.felis.inventory.nat

import android.app.Activity
import android.view.View
import com.ixtenix.felis.core.di.annotation.MainCoroutineDispatcher
import com.ixtenix.felis.core.di.annotation.MainCoroutineScope
import com.ixtenix.inventory.api.O7Ads
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NativeInventoryImpl @Inject constructor(
    @MainCoroutineScope val mainScope: CoroutineScope,
    @MainCoroutineDispatcher val mainDispatcher: CoroutineDispatcher,
    val o7Ads: O7Ads?,
    val activity: Activity
    ) : NativeInventory {

    /**
     * Runs on the caller's thread, unlike load and show.
     */
    override fun close() {
        o7Ads?.closeNative()
    }

    override fun load(onLoad: () -> Unit, onFail: () -> Unit) {

        val callback = LoadCallback(onLoad, onFail)
        mainScope.launch(mainDispatcher) {
            o7Ads?.loadNative(activity, callback)
        }
    }

    override fun show(
        onClose: (adProviderKey: String, canReward: Boolean) -> Unit,
        onFail: (adProviderKey: String) -> Unit,
        onShowIntent: (adProviderKey: String) -> Unit,
        nativeInventoryViews: Map<String, View>
    ) {
        val callback = ShowCallback(onClose, onFail, onShowIntent)
        mainScope.launch(mainDispatcher) {
            o7Ads?.showNative(activity, callback, nativeInventoryViews)
        }
    }
}
