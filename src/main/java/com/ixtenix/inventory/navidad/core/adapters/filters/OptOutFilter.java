/*
 * Blocks an adapter when interest-based advertising is allowed for its provider network. It is the
 * inverse of IbaAdapterFilter, so only requests without IBA permission pass.
 */
package com.ixtenix.inventory.navidad.core.adapters.filters;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.AdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.AdapterFilters;

public class OptOutFilter implements AdapterFilter {
    public static final String REASON = "iba-enabled";
    private AppServices appServices;

    public OptOutFilter(AppServices appServices) {
        this.appServices = appServices;
    }

    @Override
    public boolean isFiltered(AdapterFilterContext adapterFilterContext) {
        // The vendor info lookup is not null-checked, so a null VendorInfo throws here.
        return appServices.getLegislationService().getVendorInfo(adapterFilterContext.getProviderNetwork()).isIbaAllowed();
    }

    @Override
    public AdapterFilters getAdapterFilterType() {
        return AdapterFilters.OPTOUT_FILTER;
    }

    @Override
    public String getFilterReason() {
        return REASON;
    }
}
