/*
 * Selection controller for the AdUnits.TTFTV_INTERSTITIAL ad unit. It is injected with the
 * @Ttftv.Interstitial storage controller, the @AtomicComponent running controller and the shared
 * registries, and hands all of them to BaseAdSelectorController. Its overrides tell the base class
 * which ad unit it serves and which storage to use. startSelection goes through the
 * TaskExecutorService, so the base selection runs as a sequential task rather than inside this
 * call.
 */
package com.ixtenix.inventory.navidad.ads.interstitials.ttftv;

import android.app.Activity;

import com.ixtenix.inventory.api.O7AdsLoadCallback;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterRegistry;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.common.running.ComponentRunningController;
import com.ixtenix.inventory.navidad.core.selection.AdSelectorRegistry;
import com.ixtenix.inventory.navidad.core.selection.BaseAdSelectorController;
import com.ixtenix.inventory.navidad.core.selection.O7AdsNavidadObserverManager;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;
import com.ixtenix.inventory.navidad.di.annotation.AtomicComponent;
import com.ixtenix.inventory.navidad.di.annotation.Ttftv;

import java.beans.PropertyChangeSupport;

import javax.inject.Inject;

public class TtftvInterstitialAdSelectorController
        extends BaseAdSelectorController<TtftvInterstitialAdUnitResult> {
    @Inject
    public TtftvInterstitialAdSelectorController(AdAdapterRegistry adapterRegistry,
                                                AdSelectorRegistry adSelectorRegistry,
                                                @Ttftv.Interstitial AdStorageController<TtftvInterstitialAdUnitResult> adStorageController,
                                                TaskExecutorService taskExecutorService,
                                                AppServices appServices,
                                                O7AdsNavidadObserverManager observerManager,
                                                @AtomicComponent ComponentRunningController triggerHandler,
                                                PropertyChangeSupport propertyChangeSupport) {
        super(adapterRegistry, adSelectorRegistry, adStorageController, taskExecutorService, appServices, observerManager, triggerHandler, propertyChangeSupport);
    }

    @Override
    protected AdUnits getControllerAdUnitType() {
        // The base class asks for this value to learn which ad unit this controller selects for.
        return AdUnits.TTFTV_INTERSTITIAL;
    }

    @Override
    protected AdStorageController<TtftvInterstitialAdUnitResult> getAdStorageController() {
        // Returns the inherited adStorageController field, typed for Ttftv interstitial results;
        // no new storage is created.
        return adStorageController;
    }

    @Override
    public void startSelection(Activity activity, O7AdsLoadCallback listener) {
        // Inside the lambda, super.startSelection reaches the base implementation, so the override
        // does not call itself. Selection starts only when the executor runs the submitted task.
        taskExecutorService.executeTaskSequentially(() -> super.startSelection(activity, listener));
    }
}
