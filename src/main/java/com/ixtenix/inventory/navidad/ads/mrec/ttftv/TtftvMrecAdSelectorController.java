/*
 * Runs ad selection for the TTFTV MREC unit on top of BaseAdSelectorController. As an Observer it
 * reacts to two actions. When the stored result changes state and has reached ENDING, it starts a
 * new selection itself. On client resume it defers to the base handling. Public startSelection
 * calls are handed to the task executor's executeTaskSequentially instead of running the base
 * method directly.
 */
package com.ixtenix.inventory.navidad.ads.mrec.ttftv;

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
import com.ixtenix.inventory.navidad.core.storage.AdUnitResultStates;
import com.ixtenix.inventory.navidad.core.storage.observers.AdObserverActions;
import com.ixtenix.inventory.navidad.di.annotation.AtomicComponent;
import com.ixtenix.inventory.navidad.di.annotation.Ttftv;

import java.beans.PropertyChangeSupport;
import java.util.Observable;

import javax.inject.Inject;

public class TtftvMrecAdSelectorController extends BaseAdSelectorController<TtftvMrecAdUnitResult> {

    @Inject
    public TtftvMrecAdSelectorController(AdAdapterRegistry adAdapterRegistry,
                                         AdSelectorRegistry adSelectorRegistry,
                                         @Ttftv.Mrec AdStorageController<TtftvMrecAdUnitResult> adStorageController,
                                         TaskExecutorService taskExecutorService,
                                         AppServices appServices,
                                         O7AdsNavidadObserverManager o7AdsNavidadObserverManager,
                                         @AtomicComponent ComponentRunningController componentRunningController,
                                         PropertyChangeSupport pendingAdRequestGroupChangeSupport) {
        super(adAdapterRegistry, adSelectorRegistry, adStorageController, taskExecutorService, appServices,
                o7AdsNavidadObserverManager, componentRunningController, pendingAdRequestGroupChangeSupport);
    }

    @Override
    protected AdUnits getControllerAdUnitType() {
        return AdUnits.TTFTV_MREC;
    }

    @Override
    public void update(Observable o, Object arg) {
        LOGGER.debug("update() - Entry");

        // An arg that is not an AdObserverActions, including null, is ignored apart from the log
        // lines.
        if (arg instanceof AdObserverActions) {
            AdObserverActions adObserverActions = (AdObserverActions) arg;

            // Any action other than the two cases below falls through with no effect.
            switch (adObserverActions) {
                case AD_UNIT_RESULT_STATE_CHANGED:
                    LOGGER.debug("update() - AD_UNIT_RESULT_STATE_CHANGED");

                    // The result is read again from storage rather than taken from the
                    // notification, so the check below sees the state storage holds now.
                    TtftvMrecAdUnitResult adUnitResult = adStorageController.retrieveAdResult(null);

                    if (adUnitResult == null) {
                        LOGGER.debug("update() - result null - Exit");
                        return;
                    }

                    // Only ENDING triggers a new selection. A change into any other state returns
                    // here and starts nothing.
                    if (adUnitResult.getState() != AdUnitResultStates.ENDING) {
                        LOGGER.debug("update() - not in ending state - Exit");
                        return;
                    }

                    // This observer path starts selection directly and does not go through the
                    // queued public startSelection below.
                    startSelectionInternally();

                    break;
                case CLIENT_LIFECYCLE_RESUME:
                    LOGGER.debug("update() - CLIENT_LIFECYCLE_RESUME");
                    // Only resume reaches the base update. The state-change case is handled
                    // entirely here and never reaches the base class through this override.
                    super.update(o, arg);
                    break;
            }
        }

        LOGGER.debug("update() - Exit");
    }

    @Override
    public void startSelection(Activity activity, O7AdsLoadCallback o7AdsLoadCallback) {
        // The lambda captures activity and callback and runs the base method when the executor
        // runs the task. The qualified super call is required, because calling startSelection
        // would re-enter this override and queue again without end.
        taskExecutorService.executeTaskSequentially(() -> TtftvMrecAdSelectorController.super.startSelection(activity, o7AdsLoadCallback));
    }
}
