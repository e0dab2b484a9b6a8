/*
 * Selection controller for default banners that reuses the base selector with two changes.
 * Observer notifications about ad-unit result state restart selection directly, and public
 * selection requests are routed through the task executor. Resume notifications still go to the
 * base handler, while other actions and non-action arguments are ignored.
 */
package com.ixtenix.inventory.navidad.ads.banners.defaultad;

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
import com.ixtenix.inventory.navidad.di.annotation.Default;

import java.beans.PropertyChangeSupport;
import java.util.Observable;

import javax.inject.Inject;

public class DefaultBannerAdSelectorController extends
        BaseAdSelectorController<DefaultBannerAdUnitResult> {

    @Inject
    public DefaultBannerAdSelectorController(AdAdapterRegistry adAdapterRegistry,
            AdSelectorRegistry adSelectorRegistry,
            @Default.Banner AdStorageController<DefaultBannerAdUnitResult> adStorageController,
            TaskExecutorService taskExecutorService, AppServices appServices,
            O7AdsNavidadObserverManager o7AdsNavidadObserverManager, @AtomicComponent
            ComponentRunningController atomicComponentRunningController, PropertyChangeSupport pcs) {
        super(adAdapterRegistry, adSelectorRegistry, adStorageController, taskExecutorService,
                appServices, o7AdsNavidadObserverManager, atomicComponentRunningController, pcs);
    }

    @Override
    protected AdUnits getControllerAdUnitType() {
        return AdUnits.DEFAULT_BANNER;
    }

    /**
     * Only AdObserverActions arguments are acted on. A result state change calls
     * startSelectionInternally without going through super, so the base handling for that action
     * is bypassed. A client resume is passed to super. Every other action, and any argument of
     * another type, falls through with only the entry and exit logs.
     */
    @Override
    public void update(Observable o, Object arg) {
        LOGGER.debug("update() - Entry");
        if (arg instanceof AdObserverActions) {
            switch ((AdObserverActions) arg) {
                case AD_UNIT_RESULT_STATE_CHANGED:
                    LOGGER.debug("update() - AD_UNIT_RESULT_STATE_CHANGED");
                    startSelectionInternally();
                    break;

                case CLIENT_LIFECYCLE_RESUME:
                    LOGGER.debug("update() - CLIENT_LIFECYCLE_RESUME");
                    super.update(o, arg);
                    break;

                default:
                    break;
            }
        }
        LOGGER.debug("update() - Exit");
    }

    /**
     * Wraps the base startSelection in a lambda given to executeTaskSequentially, so the activity
     * and callback are captured by the task. When the selection actually runs is up to the
     * executor, not this method.
     */
    @Override
    public void startSelection(Activity activity, O7AdsLoadCallback callback) {
        taskExecutorService.executeTaskSequentially(()->super.startSelection(activity, callback));
    }
}
