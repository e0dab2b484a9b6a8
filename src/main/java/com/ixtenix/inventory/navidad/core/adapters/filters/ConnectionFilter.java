/*
 * Blocks every adapter request while the app reports no connectivity.
 */
package com.ixtenix.inventory.navidad.core.adapters.filters;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.AdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.AdapterFilters;

public class ConnectionFilter implements AdapterFilter {

    public static final String REASON = "no-connection";
    private AppServices appServices;

    public ConnectionFilter(AppServices appServices) {
        this.appServices = appServices;
    }

    @Override
    public boolean isFiltered(AdapterFilterContext adapterFilterContext) {
        // Ignores the filter context entirely, so the result depends only on the connectivity
        // state at the moment of the call.
        return !appServices.getAppContextService().hasConnectivity();
    }

    @Override
    public AdapterFilters getAdapterFilterType() {
        return AdapterFilters.CONNECTION_FILTER;
    }

    @Override
    public String getFilterReason() {
        return REASON;
    }
}
