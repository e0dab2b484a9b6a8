/*
 * Reports NATIVE as its ad type and builds a new AdmobNativeAdapter on each create call. It passes
 * along the placement and payload maps, the IBA flag, the shared AppServices, a fresh AdmobProxy,
 * and a fresh AdmobIbaConfigurator tied to getSdkId().
 */
package com.ixtenix.inventory.navidad.adapters.admob;

import com.ixtenix.inventory.api.adapter.AdProviderProxy;
import com.ixtenix.inventory.api.core.AdTypes;
import com.ixtenix.inventory.navidad.AppServices;

import java.util.Map;

public class AdmobNativeFactory extends AdmobFactory {

    AppServices appServices;

    public AdmobNativeFactory(AppServices appServices) {
        this.appServices = appServices;
    }

    @Override
    public AdTypes getAdType() {
        return AdTypes.NATIVE;
    }

    @Override
    public AdProviderProxy create(Map<String, String> placements, Map<String, Object> payload, boolean isIba) {
        return new AdmobNativeAdapter(
                placements,
                payload,
                isIba,
                new AdmobProxy(),
                new AdmobIbaConfigurator(appServices, getSdkId()),
                appServices
        );
    }
}
