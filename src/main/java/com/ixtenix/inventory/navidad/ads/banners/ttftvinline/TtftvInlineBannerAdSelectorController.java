/*
 * Drives ad selection for the Ttftv inline banner unit on top of BaseAdSelectorController, which
 * gets the registries, the inline banner storage controller, the executor and the observer
 * manager. It changes two entry points. Observer updates restart selection whenever a stored
 * result changes state and defer to the base class only on client resume. startSelection is handed
 * to the task executor rather than being called directly.
 */
package com.ixtenix.inventory.navidad.ads.banners.ttftvinline;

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

public class TtftvInlineBannerAdSelectorController extends BaseAdSelectorController<TtftvInlineBannerAdUnitResult> {

    @Inject
    public TtftvInlineBannerAdSelectorController(AdAdapterRegistry adAdapterRegistry,
                                                 AdSelectorRegistry adSelectorRegistry,
                                                 @Ttftv.InlineBanner AdStorageController<TtftvInlineBannerAdUnitResult> adStorageController,
                                                 TaskExecutorService taskExecutorService,
                                                 AppServices appServices,
                                                 O7AdsNavidadObserverManager o7AdsNavidadObserverManager,
                                                 @AtomicComponent ComponentRunningController runningController,
                                                 PropertyChangeSupport propertyChangeSupport) {
        super(adAdapterRegistry, adSelectorRegistry, adStorageController, taskExecutorService, appServices, o7AdsNavidadObserverManager,
                runningController, propertyChangeSupport);
    }

    @Override
    protected AdUnits getControllerAdUnitType() {
        return AdUnits.TTFTV_INLINE_BANNER;
    }

    @Override
    public void update(Observable o, Object arg) {
        LOGGER.debug("update() - Entry");
        // A null arg, or any arg that is not an AdObserverActions value, is ignored apart from the
        // entry and exit logs.
        if (arg instanceof AdObserverActions) {
            AdObserverActions action = (AdObserverActions) arg;
            switch (action) {
                case AD_UNIT_RESULT_STATE_CHANGED:
                    LOGGER.debug("update() - AD_UNIT_RESULT_STATE_CHANGED");
                    // A state change in stored results starts a new selection pass directly,
                    // without calling super.update for this action.
                    startSelectionInternally();
                    break;
                case CLIENT_LIFECYCLE_RESUME:
                    LOGGER.debug("update() - CLIENT_LIFECYCLE_RESUME");
                    // Only resume reaches the base update; other AdObserverActions values have no
                    // case and leave the switch doing nothing.
                    super.update(o, arg);
                    break;

            }
        }

        LOGGER.debug("update() - Exit");
    }

    @Override
    public void startSelection(Activity activity, O7AdsLoadCallback loadCallback) {
        // super.startSelection is wrapped in a lambda and handed to executeTaskSequentially, so it
        // runs when that executor schedules it. The lambda holds activity and loadCallback until
        // then.
        taskExecutorService.executeTaskSequentially(() -> super.startSelection(activity, loadCallback));

    }
}
