/*
 * Selection controller for the default rewarded ad unit. It is injected with the
 * rewarded-qualified storage controller and the atomic component running controller, and reports
 * DEFAULT_REWARDED as its unit type. It exposes the storage controller it was given. Each start of
 * selection is queued on the task executor's sequential path before the inherited selection logic
 * runs.
 */
package com.ixtenix.inventory.navidad.ads.rewarded.defaultad;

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

public class DefaultRewardedAdSelectorController extends BaseAdSelectorController<DefaultRewardedAdUnitResult> {


    @Inject
    public DefaultRewardedAdSelectorController(AdAdapterRegistry adAdapterRegistry, AdSelectorRegistry adSelectorRegistry, @Default.Rewarded AdStorageController<DefaultRewardedAdUnitResult> adStorageController, TaskExecutorService taskExecutorService, AppServices appServices, O7AdsNavidadObserverManager observerManager, @AtomicComponent ComponentRunningController componentRunningController, PropertyChangeSupport propertyChangeSupport) {
        // All eight dependencies go to the base class unchanged. The storage controller is kept in
        // the inherited field that getAdStorageController returns.
        super(adAdapterRegistry, adSelectorRegistry, adStorageController, taskExecutorService, appServices, observerManager, componentRunningController, propertyChangeSupport);
    }

    @Override
    protected AdUnits getControllerAdUnitType() {
        // The base class reads this to tell which ad unit the controller serves.
        return AdUnits.DEFAULT_REWARDED;
    }

    @Override
    protected AdStorageController<DefaultRewardedAdUnitResult> getAdStorageController() {
        // Returns the inherited field set through the constructor, so the base class and callers
        // use the same rewarded storage instance that was injected.
        return this.adStorageController;
    }

    @Override
    public void startSelection(Activity activity, O7AdsLoadCallback loadCallback) {
        // Submitting through executeTaskSequentially orders selection starts with other tasks
        // submitted the same way. The activity and callback are captured by the lambda and are
        // held until the task runs.
        taskExecutorService.executeTaskSequentially(() -> super.startSelection(activity, loadCallback));
    }
}
