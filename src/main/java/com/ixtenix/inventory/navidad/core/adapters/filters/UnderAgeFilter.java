/*
 * Admits adapters only for users whose age gate state is FAILED, so a user who passed or has no
 * state is blocked.
 */
package com.ixtenix.inventory.navidad.core.adapters.filters;

import com.ixtenix.inventory.api.o7.legislation.AgeGateState;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.AdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.AdapterFilters;

public class UnderAgeFilter implements AdapterFilter {

    public static final String REASON = "under-age-failed";
    private final AppServices appServices;

    public UnderAgeFilter(AppServices appServices) {
        this.appServices = appServices;
    }

    @Override
    public boolean isFiltered(AdapterFilterContext adapterFilterContext) {
        // Calling equals on the constant avoids an exception when the state is null; a null state
        // filters.
        return !AgeGateState.FAILED.equals(appServices.getLegislationService().getAgeGateState());
    }

    @Override
    public AdapterFilters getAdapterFilterType() {
        return AdapterFilters.UNDER_AGE_FILTER;
    }

    @Override
    public String getFilterReason() {
        return REASON;
    }
}
