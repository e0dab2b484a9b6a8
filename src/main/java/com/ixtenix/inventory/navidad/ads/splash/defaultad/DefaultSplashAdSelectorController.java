/*
 * Selection controller for the DEFAULT_SPLASH ad unit. It reuses the base selection flow and
 * supplies the unit type and the splash storage controller. startSelection puts the base selection
 * onto the task executor's sequential queue. Because the display controller queues its show on the
 * same kind of queue, a show asked for after a load starts runs after that load's selection step,
 * not alongside it.
 */
package com.ixtenix.inventory.navidad.ads.splash.defaultad;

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

public class DefaultSplashAdSelectorController extends BaseAdSelectorController<DefaultSplashAdUnitResult>{

    @Inject
    public DefaultSplashAdSelectorController(
            AdAdapterRegistry adAdapterRegistry,
            AdSelectorRegistry adSelectorRegistry,
            @Default.Splash AdStorageController<DefaultSplashAdUnitResult> adStorageController,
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
        return AdUnits.DEFAULT_SPLASH;
    }

    @Override
    protected AdStorageController<DefaultSplashAdUnitResult> getAdStorageController() {
        return adStorageController;
    }

    @Override
    public void startSelection(Activity activity, O7AdsLoadCallback o7AdsLoadCallback) {
        // The call returns at once. Selection and the load callback happen later, when the queued
        // task runs.
        taskExecutorService.executeTaskSequentially(() -> super.startSelection(activity, o7AdsLoadCallback));
    }
}
