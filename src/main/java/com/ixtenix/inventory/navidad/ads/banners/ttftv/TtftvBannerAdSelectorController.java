/*
 * Runs ad selection for the TTFTV banner ad unit on top of the shared selector controller. Its
 * observer override restarts selection internally when a stored ad unit result changes state, and
 * passes a client resume on to the base handler. Other notifications are ignored. Outside requests
 * to start selection are handed to the task executor rather than run directly on the caller's
 * thread.
 */
package com.ixtenix.inventory.navidad.ads.banners.ttftv;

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
import com.ixtenix.inventory.navidad.core.storage.observers.AdObserverActions;
import com.ixtenix.inventory.navidad.di.annotation.AtomicComponent;
import com.ixtenix.inventory.navidad.di.annotation.Ttftv;

import java.beans.PropertyChangeSupport;
import java.util.Observable;

import javax.inject.Inject;

public class TtftvBannerAdSelectorController extends BaseAdSelectorController<TtftvBannerAdUnitResult> {

    @Inject
    public TtftvBannerAdSelectorController(AdAdapterRegistry adAdapterRegistry,
                                           AdSelectorRegistry adStrategyRegistry,
                                           @Ttftv.Banner AdStorageController<TtftvBannerAdUnitResult> adStorageController,
                                           TaskExecutorService taskExecutorService,
                                           AppServices appServices,
                                           O7AdsNavidadObserverManager o7AdsNavidadObserverManager,
                                           @AtomicComponent ComponentRunningController componentRunningController,
                                           PropertyChangeSupport propertyChangeSupport) {
        super(adAdapterRegistry, adStrategyRegistry, adStorageController, taskExecutorService,
                appServices, o7AdsNavidadObserverManager, componentRunningController, propertyChangeSupport);
    }

    @Override
    protected AdUnits getControllerAdUnitType() {
        return AdUnits.TTFTV_BANNER;
    }

    @Override
    public void update(Observable o, Object arg) {
        LOGGER.debug("update() - Entry");
        // Arguments that are not AdObserverActions, null included, skip the switch and are only
        // logged.
        if (arg instanceof AdObserverActions) {
            AdObserverActions action = (AdObserverActions) arg;
            // Actions other than the two cases below are dropped here and never reach
            // super.update.
            switch (action) {
                case AD_UNIT_RESULT_STATE_CHANGED:
                    LOGGER.debug("update() - AD_UNIT_RESULT_STATE_CHANGED");
                    // Calls the base class's internal selection entry, which takes no activity or
                    // callback, in reaction to a stored result changing state.
                    startSelectionInternally();
                    break;
                case CLIENT_LIFECYCLE_RESUME:
                    LOGGER.debug("update() - CLIENT_LIFECYCLE_RESUME");
                    // Only the resume case delegates to the base handler, so no other notification
                    // gets the base reaction for this unit.
                    super.update(o,arg);
                    break;
            }
        }
        LOGGER.debug("update() - Exit");
    }

    @Override
    public void startSelection(Activity activity, O7AdsLoadCallback callback) {
        // The base call is wrapped in a lambda and given to executeTaskSequentially, so the
        // executor sets its thread and timing. The activity and callback stay referenced by the
        // lambda until it runs.
        taskExecutorService.executeTaskSequentially(() -> super.startSelection(activity, callback));
    }
}
