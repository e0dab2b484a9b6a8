/*
 * Builds native adapters. getAdType reports AdTypes.NATIVE, and create passes the placement map,
 * logger extras and isIba flag, together with VungleProxy.getInstance() and the stored
 * AppServices, to a new VungleNativeAdapter on every call.
 */
package com.ixtenix.inventory.navidad.adapters.vungle;

import com.ixtenix.inventory.api.adapter.AdProviderProxy;
import com.ixtenix.inventory.api.core.AdTypes;
import com.ixtenix.inventory.navidad.AppServices;

import java.util.Map;

public class VungleNativeFactory extends VungleFactory {

    /**
     * Stored from the constructor and handed to every adapter that create returns.
     */
    AppServices appServices;

    public VungleNativeFactory(final AppServices appServices) {
        this.appServices = appServices;
    }

    @Override
    public AdTypes getAdType() {
        return AdTypes.NATIVE;
    }

    @Override
    public AdProviderProxy create(final Map<String, String> adapterPlacements,
                                  final Map<String, Object> loggerExtras, final boolean isIba) {

        return new VungleNativeAdapter(adapterPlacements, loggerExtras, isIba, VungleProxy.getInstance(), appServices);
    }
}
