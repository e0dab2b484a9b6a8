/*
 * Specialises the generic selector controller for the DEFAULT_NATIVE ad unit. It wires in the
 * @Default.Native storage controller and the @AtomicComponent running controller. startSelection
 * is wrapped so the inherited selection runs through taskExecutorService.executeTaskSequentially
 * rather than directly on the caller's thread. All other selection behaviour is inherited
 * unchanged from the base class.
 */
package com.ixtenix.inventory.navidad.ads.natives.defaultad;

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

public class DefaultNativeAdSelectorController extends BaseAdSelectorController<DefaultNativeAdUnitResult> {

    @Inject
    public DefaultNativeAdSelectorController(AdAdapterRegistry adAdapterRegistry,
                                             AdSelectorRegistry adSelectorRegistry,
                                             @Default.Native AdStorageController<DefaultNativeAdUnitResult> adStorageController,
                                             TaskExecutorService taskExecutorService,
                                             AppServices appServices,
                                             O7AdsNavidadObserverManager o7AdsNavidadObserverManager,
                                             @AtomicComponent ComponentRunningController componentRunningController,
                                             PropertyChangeSupport propertyChangeSupport) {
        super(adAdapterRegistry, adSelectorRegistry, adStorageController, taskExecutorService, appServices, o7AdsNavidadObserverManager, componentRunningController, propertyChangeSupport);
    }

    /**
     * Tells the base class which ad unit this controller selects for.
     */
    @Override
    protected AdUnits getControllerAdUnitType() {
        return AdUnits.DEFAULT_NATIVE;
    }

    @Override
    public void startSelection(Activity activity, O7AdsLoadCallback callback) {
        // super.startSelection is deferred through executeTaskSequentially, the same executor
        // method the display controller uses for show. The activity and callback are captured
        // exactly as passed.
        taskExecutorService.executeTaskSequentially(() -> super.startSelection(activity, callback));
    }
}
