/*
 * Builds rewarded Vungle adapters: each create call returns a new VungleRewardedAdapter that
 * shares the single VungleProxy instance and the AppServices given to this factory.
 */
package com.ixtenix.inventory.navidad.adapters.vungle;

import com.ixtenix.inventory.api.adapter.AdProviderProxy;
import com.ixtenix.inventory.api.core.AdTypes;
import com.ixtenix.inventory.navidad.AppServices;

import java.util.Map;

public class VungleRewardedFactory extends VungleFactory {

    AppServices appServices;

    public VungleRewardedFactory(AppServices appServices) {
        this.appServices = appServices;
    }


    @Override
    public AdTypes getAdType() {
        // Tells callers that this factory serves the rewarded ad type.
        return AdTypes.REWARDED;
    }

    @Override
    public AdProviderProxy create(Map<String, String> adapterParameters, Map<String, Object> options, boolean personalised) {
        return new VungleRewardedAdapter(adapterParameters, options, personalised, VungleProxy.getInstance(), appServices);
    }

}
