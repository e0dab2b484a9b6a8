/*
 * Selector controller for the default interstitial ad unit. It runs the base class's selection
 * flow with the interstitial storage controller bound under Default.Interstitial and a running
 * controller bound under AtomicComponent. It reports DEFAULT_INTERSTITIAL as its ad unit and
 * returns the inherited storage field from getAdStorageController. startSelection does not select
 * directly: it wraps the base selection in a task passed to executeTaskSequentially.
 */
package com.ixtenix.inventory.navidad.ads.interstitials.defaultad;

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
import com.ixtenix.inventory.navidad.di.annotation.Default;

import java.beans.PropertyChangeSupport;

import javax.inject.Inject;

public class DefaultInterstitialAdSelectorController extends BaseAdSelectorController<DefaultInterstitialAdUnitResult> {

    /**
     * All eight dependencies are forwarded unchanged to the base constructor; the storage and
     * executor fields used below are inherited from it.
     */
    @Inject
    public DefaultInterstitialAdSelectorController(
            AdAdapterRegistry adAdapterRegistry,
            AdSelectorRegistry adSelectorRegistry,
            @Default.Interstitial AdStorageController<DefaultInterstitialAdUnitResult> adStorageController,
            TaskExecutorService taskExecutorService,
            AppServices appServices,
            O7AdsNavidadObserverManager o7AdsNavidadObserverManager,
            @AtomicComponent ComponentRunningController componentRunningController,
            PropertyChangeSupport propertyChangeSupport) {
        super(adAdapterRegistry,
              adSelectorRegistry,
              adStorageController,
              taskExecutorService,
              appServices,
              o7AdsNavidadObserverManager,
              componentRunningController,
              propertyChangeSupport);
    }

    @Override
    protected AdUnits getControllerAdUnitType() {
        return AdUnits.DEFAULT_INTERSTITIAL;
    }

    @Override
    protected AdStorageController<DefaultInterstitialAdUnitResult> getAdStorageController() {
        return adStorageController;
    }

    @Override
    public void startSelection(Activity activity, O7AdsLoadCallback adAdapterInitializeCallback) {
        // super.startSelection inside the lambda reaches the base implementation, so the queued
        // task does not re-enter this override and queue itself again.
        taskExecutorService.executeTaskSequentially(() -> super.startSelection(activity, adAdapterInitializeCallback));
    }
}
