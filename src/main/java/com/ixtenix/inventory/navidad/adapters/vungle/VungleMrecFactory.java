/*
 * Builds MREC adapters. getAdType reports AdTypes.MREC, and create wraps the placement map, logger
 * extras and isIba flag, together with VungleProxy.getInstance() and the stored AppServices, in a
 * new VungleMrecAdapter on every call.
 */
package com.ixtenix.inventory.navidad.adapters.vungle;

import com.ixtenix.inventory.api.adapter.AdProviderProxy;
import com.ixtenix.inventory.api.core.AdTypes;
import com.ixtenix.inventory.navidad.AppServices;

import java.util.Map;

public class VungleMrecFactory extends VungleFactory {

    /**
     * Given once in the constructor and passed into each adapter that create builds.
     */
    AppServices appServices;

    public VungleMrecFactory(final AppServices appServices) {
        this.appServices = appServices;
    }

    @Override
    public AdTypes getAdType() {
        return AdTypes.MREC;
    }

    @Override
    public AdProviderProxy create(final Map<String, String> adapterPlacements,
                                  final Map<String, Object> loggerExtras, final boolean isIba) {

        return new VungleMrecAdapter(adapterPlacements, loggerExtras, isIba, VungleProxy.getInstance(), appServices);
    }
}
