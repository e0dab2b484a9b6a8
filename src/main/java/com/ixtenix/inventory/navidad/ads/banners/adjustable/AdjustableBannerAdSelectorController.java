/*
 * Runs ad selection for adjustable banners by reusing BaseAdSelectorController, with the
 * adjustable storage controller injected. It changes two behaviours. First, observer notifications
 * are filtered: a client lifecycle resume goes to the base handling, while a change in a result's
 * state restarts selection internally. Second, external startSelection calls are not run in place
 * but submitted through the task executor's executeTaskSequentially.
 */
package com.ixtenix.inventory.navidad.ads.banners.adjustable;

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
import com.ixtenix.inventory.navidad.di.annotation.Adjustable;
import com.ixtenix.inventory.navidad.di.annotation.AtomicComponent;

import java.beans.PropertyChangeSupport;
import java.util.Observable;

import javax.inject.Inject;

public class AdjustableBannerAdSelectorController extends BaseAdSelectorController<AdjustableBannerAdUnitResult> {

    @Inject
    public AdjustableBannerAdSelectorController(AdAdapterRegistry adapterRegistry,
                                               AdSelectorRegistry adSelectorRegistry,
                                               @Adjustable.Banner AdStorageController<AdjustableBannerAdUnitResult> adStorageController,
                                               TaskExecutorService taskExecutorService,
                                               AppServices appServices,
                                               O7AdsNavidadObserverManager observableManager,
                                               @AtomicComponent ComponentRunningController componentRunningController,
                                               PropertyChangeSupport propertyChangeSupport) {
        super(adapterRegistry, adSelectorRegistry, adStorageController, taskExecutorService, appServices, observableManager, componentRunningController, propertyChangeSupport);
    }

    /**
     * This reports ADJUSTABLE_BANNER so that the base controller knows which ad unit this selector
     * serves.
     */
    @Override
    protected AdUnits getControllerAdUnitType() {
        return AdUnits.ADJUSTABLE_BANNER;
    }

    /**
     * Only AdObserverActions arguments are handled. Any other argument, including null, and any
     * action not listed below is ignored apart from the entry and exit logging.
     */
    @Override
    public void update(Observable o, Object arg) {
        LOGGER.debug("update() - Entry");
        if (arg instanceof AdObserverActions) {
            switch ((AdObserverActions) arg) {
                case CLIENT_LIFECYCLE_RESUME:
                    // The resume action is passed on to the base update, which holds the resume
                    // handling.
                    super.update(o, arg);
                    break;
                case AD_UNIT_RESULT_STATE_CHANGED:
                    // A state change is not forwarded to the base update. Instead it starts
                    // selection again right away through the internal path, which bypasses the
                    // executor wrapping used in startSelection below.
                    startSelectionInternally();
                    break;
            }
        }
        LOGGER.debug("update() - Exit");
    }

    /**
     * The activity and callback are captured by the lambda, so they stay referenced until the
     * submitted task runs. The base startSelection then runs from the executor rather than
     * directly on the caller's stack.
     */
    @Override
    public void startSelection(Activity activity, O7AdsLoadCallback loadCallback) {
        taskExecutorService.executeTaskSequentially(() -> super.startSelection(activity, loadCallback));
    }
}
