/*
 * Builds banner adapters for SuperAwesome. Each create call returns a new adapter bound to the
 * shared SuperawesomeProxy and handed the AppServices stored at construction.
 */
package com.ixtenix.inventory.navidad.adapters.superawesome;

import com.ixtenix.inventory.api.adapter.AdProviderProxy;
import com.ixtenix.inventory.api.core.AdTypes;
import com.ixtenix.inventory.navidad.AppServices;

import java.util.Map;

public class SuperawesomeBannerFactory extends SuperawesomeFactory {

    AppServices appServices;

    public SuperawesomeBannerFactory(AppServices appServices) {
        this.appServices = appServices;
    }

    @Override
    public AdTypes getAdType() {
        return AdTypes.BANNER;
    }

    @Override
    public AdProviderProxy create(Map<String, String> placements, Map<String, Object> customParams, boolean staticIntegration) {
        return new SuperawesomeBannerAdapter(placements, customParams, SuperawesomeProxy.getInstance(), appServices);
    }
}
