/*
 * Binds the shared MREC display logic to the TTFTV MREC ad unit. The constructor takes the
 * Ttftv.Mrec-qualified registry, result processor, storage controller and container choreographer,
 * plus shared services, and passes all of them unchanged to BaseMrecAdDisplayController. getAdUnit
 * tells the base logic which unit it is serving. The qualifiers let the injector pick these
 * bindings apart from others of the same generic types.
 */
package com.ixtenix.inventory.navidad.ads.mrec.ttftv;

import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.mrec.BaseMrecAdDisplayController;
import com.ixtenix.inventory.navidad.ads.mrec.MrecAdAdapter;
import com.ixtenix.inventory.navidad.ads.util.adcontainer.AdContainerChoreographer;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.common.running.DisplayStateController;
import com.ixtenix.inventory.navidad.core.display.AdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.display.AdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayStrategy;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;
import com.ixtenix.inventory.navidad.core.selection.O7AdsNavidadObserverManager;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;
import com.ixtenix.inventory.navidad.di.annotation.Ttftv;

import javax.inject.Inject;

public class TtftvMrecAdDisplayController extends BaseMrecAdDisplayController<TtftvMrecAdUnitResult, BaseAdDisplayStrategy<TtftvMrecAdUnitResult>> {

    @Inject
    public TtftvMrecAdDisplayController(@Ttftv.Mrec AdDisplayRegistry<BaseAdDisplayStrategy<TtftvMrecAdUnitResult>> adDisplayRegistry,
                                        @Ttftv.Mrec AdUnitResultProcessor<TtftvMrecAdUnitResult> adUnitResultProcessor,
                                        TaskExecutorService taskExecutorService,
                                        @Ttftv.Mrec AdStorageController<TtftvMrecAdUnitResult> adStorageController,
                                        AppServices appServices,
                                        AdEventUtil adEventUtil,
                                        @Ttftv.Mrec AdContainerChoreographer<MrecAdAdapter> adContainerChoreographer,
                                        DisplayStateController displayStateController,
                                        O7AdsNavidadObserverManager o7AdsNavidadObserverManager) {
        // The arguments must follow the superclass constructor's parameter order.
        super(adDisplayRegistry, adUnitResultProcessor, taskExecutorService, adStorageController,
                appServices, adEventUtil, adContainerChoreographer, displayStateController, o7AdsNavidadObserverManager);
    }

    @Override
    protected AdUnits getAdUnit() {
        // The base class uses this constant to know which ad unit it serves.
        return AdUnits.TTFTV_MREC;
    }
}
