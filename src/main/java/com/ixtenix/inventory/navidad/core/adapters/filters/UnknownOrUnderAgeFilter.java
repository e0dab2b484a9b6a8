/*
 * Admits adapters for every user except those whose age gate state is PASSED. Unknown, failed or
 * null states all pass through.
 */
package com.ixtenix.inventory.navidad.core.adapters.filters;

import com.ixtenix.inventory.api.o7.legislation.AgeGateState;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.AdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.AdapterFilters;

public class UnknownOrUnderAgeFilter implements AdapterFilter {

    public static final String REASON = "unknown-or-under-age-failed";
    private final AppServices appServices;

    public UnknownOrUnderAgeFilter(AppServices appServices) {
        this.appServices = appServices;
    }

    @Override
    public boolean isFiltered(AdapterFilterContext adapterFilterContext) {
        // Filtered only on PASSED. Calling equals on the constant keeps a null state from throwing
        // and lets it pass.
        return AgeGateState.PASSED.equals(appServices.getLegislationService().getAgeGateState());
    }

    @Override
    public AdapterFilters getAdapterFilterType() {
        return AdapterFilters.UNKNOWN_OR_UNDER_AGE_FILTER;
    }

    @Override
    public String getFilterReason() {
        return REASON;
    }
}
