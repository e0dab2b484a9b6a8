/*
 * Blocks an adapter once its load count reaches a configured maximum; the reason text is fixed.
 */
package com.ixtenix.inventory.navidad.core.adapters.filters;

import com.ixtenix.inventory.navidad.core.adapters.filters.context.AdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.AdapterFilters;

public class CapAdapterFilter implements AdapterFilter {

    private static final String REASON = "load-cap-reached";

    public CapAdapterFilter() {
    }

    @Override
    public boolean isFiltered(AdapterFilterContext adapterFilterContext) {
        // A cap of zero or less disables the check, and so does a load count of zero. For example,
        // loadCount 3 and maxCap 3 is filtered, loadCount 2 and maxCap 3 passes, and loadCount 5
        // and maxCap 0 passes.
        return adapterFilterContext.getLoadCount() > 0 && adapterFilterContext.getMaxCap() > 0 && adapterFilterContext.getLoadCount() >= adapterFilterContext.getMaxCap();
    }

    @Override
    public AdapterFilters getAdapterFilterType() {
        return AdapterFilters.HAS_CAP;
    }

    @Override
    public String getFilterReason() {
        return REASON;
    }
}
