/*
 * Blocks an adapter when the legislation service reports the user's data as unverified for the
 * adapter's provider network.
 */
package com.ixtenix.inventory.navidad.core.adapters.filters;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.AdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.AdapterFilters;

public class UserDataFilter implements AdapterFilter {
    public static final String REASON = "user-data-not-valid";
    private AppServices appServices;

    public UserDataFilter(AppServices appServices) {
        this.appServices = appServices;
    }

    @Override
    public boolean isFiltered(AdapterFilterContext adapterFilterContext) {
        // The result is recomputed on each call from the service, with no cached state, so the
        // reason stays fixed.
        return !appServices.getLegislationService().isUserDataVerified(adapterFilterContext.getProviderNetwork());
    }

    @Override
    public AdapterFilters getAdapterFilterType() {
        return AdapterFilters.USERDATA_FILTER;
    }

    @Override
    public String getFilterReason() {
        return REASON;
    }

}
