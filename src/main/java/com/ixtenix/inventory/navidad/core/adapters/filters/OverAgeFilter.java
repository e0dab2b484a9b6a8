/*
 * Admits adapters only for users whose age gate state is PASSED.
 */
package com.ixtenix.inventory.navidad.core.adapters.filters;

import com.ixtenix.inventory.api.o7.legislation.AgeGateState;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.AdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.AdapterFilters;

public class OverAgeFilter implements AdapterFilter {

    public static final String REASON = "over-age-failed";
    private final AppServices appServices;

    public OverAgeFilter(AppServices appServices) {
        this.appServices = appServices;
    }

    @Override
    public boolean isFiltered(AdapterFilterContext adapterFilterContext) {
        // equals is called on the constant, so a null state does not throw; it counts as not
        // passed and filters. Every state other than PASSED also filters.
        return !AgeGateState.PASSED.equals(appServices.getLegislationService().getAgeGateState());
    }

    @Override
    public AdapterFilters getAdapterFilterType() {
        return AdapterFilters.OVER_AGE_FILTER;
    }

    @Override
    public String getFilterReason() {
        return REASON;
    }
}
