/*
 * Builds interstitial adapters. getAdType reports AdTypes.INTERSTITIAL, and create passes the
 * placement map, logger extras and isIba flag, together with VungleProxy.getInstance() and the
 * stored AppServices, into a new VungleInterstitialAdapter on every call.
 */
package com.ixtenix.inventory.navidad.adapters.vungle;

import com.ixtenix.inventory.api.adapter.AdProviderProxy;
import com.ixtenix.inventory.api.core.AdTypes;
import com.ixtenix.inventory.navidad.AppServices;

import java.util.Map;

public class VungleInterstitialFactory extends VungleFactory {

    /**
     * Set once in the constructor and handed unchanged to each adapter that create builds.
     */
    AppServices appServices;

    public VungleInterstitialFactory(final AppServices appServices) {
        this.appServices = appServices;
    }

    @Override
    public AdTypes getAdType() {
        return AdTypes.INTERSTITIAL;
    }

    @Override
    public AdProviderProxy create(final Map<String, String> adapterPlacements,
                                  final Map<String, Object> loggerExtras, final boolean isIba) {

        return new VungleInterstitialAdapter(adapterPlacements, loggerExtras, isIba, VungleProxy.getInstance(), appServices);
    }
}
