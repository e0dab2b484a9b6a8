/*
 * Blocks an adapter when the legislation service says interest-based advertising is not allowed
 * for its provider network. The service's own rejection reason is stored and reported.
 */
package com.ixtenix.inventory.navidad.core.adapters.filters;

import com.ixtenix.inventory.api.o7.legislation.VendorInfo;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.AdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.AdapterFilters;

public class IbaAdapterFilter implements AdapterFilter {

    private final AppServices appServices;
    private String reason;

    public IbaAdapterFilter(AppServices appServices) {
        this.appServices = appServices;
    }

    @Override
    public boolean isFiltered(AdapterFilterContext adapterFilterContext) {
        VendorInfo vendorInfo = appServices.getLegislationService().getVendorInfo(adapterFilterContext.getProviderNetwork());
        // The reason is overwritten on every call, including allowed ones, so getFilterReason
        // reflects only the last check and is null before the first. A null VendorInfo throws
        // here.
        reason = vendorInfo.getIbaRejectionReason();
        return !vendorInfo.isIbaAllowed();
    }

    @Override
    public AdapterFilters getAdapterFilterType() {
        return AdapterFilters.IBA_FILTER;
    }

    @Override
    public String getFilterReason() {
        return reason;
    }
}
