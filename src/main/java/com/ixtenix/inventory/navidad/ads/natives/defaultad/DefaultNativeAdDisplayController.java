/*
 * Binds the generic native display controller to the DEFAULT_NATIVE ad unit. Its registry and
 * result processor come from the @Default.Native bindings for DefaultNativeAdUnitResult. A show
 * request is not run directly on the caller's thread. It is handed to
 * taskExecutorService.executeTaskSequentially, which then runs the inherited show logic.
 */
package com.ixtenix.inventory.navidad.ads.natives.defaultad;

import android.app.Activity;
import android.view.View;

import com.ixtenix.inventory.api.O7AdsShowCallback;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.natives.BaseNativeAdDisplayController;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.display.AdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.display.AdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayStrategy;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;
import com.ixtenix.inventory.navidad.di.annotation.Default;

import java.util.Map;

import javax.inject.Inject;

public class DefaultNativeAdDisplayController extends BaseNativeAdDisplayController<DefaultNativeAdUnitResult, BaseAdDisplayStrategy<DefaultNativeAdUnitResult>> {

    @Inject
    public DefaultNativeAdDisplayController(@Default.Native AdDisplayRegistry<BaseAdDisplayStrategy<DefaultNativeAdUnitResult>> adDisplayRegistry,
                                            @Default.Native AdUnitResultProcessor<DefaultNativeAdUnitResult> adUnitResultProcessor,
                                            TaskExecutorService taskExecutorService,
                                            AppServices appServices,
                                            AdEventUtil adEventUtil) {
        super(adDisplayRegistry, adUnitResultProcessor, taskExecutorService, appServices, adEventUtil);

    }

    /**
     * Tells the base controller which ad unit this instance serves.
     */
    @Override
    protected AdUnits getAdUnit() {
        return AdUnits.DEFAULT_NATIVE;
    }

    @Override
    public void show(Activity activity, O7AdsShowCallback callback, Map<String, View> map) {
        // The super.show call is captured in a lambda, so it runs through executeTaskSequentially
        // instead of at once. The activity, callback and view map are captured exactly as passed.
        taskExecutorService.executeTaskSequentially(() -> super.show(activity, callback, map));
    }
}
