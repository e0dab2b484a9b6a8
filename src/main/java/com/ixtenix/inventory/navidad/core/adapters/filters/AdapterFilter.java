/*
 * Contract for a check that can block an adapter request, paired with its filter type and a reason
 * string.
 */
package com.ixtenix.inventory.navidad.core.adapters.filters;

import com.ixtenix.inventory.navidad.core.adapters.filters.context.AdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.AdapterFilters;

public interface AdapterFilter {
    boolean isFiltered(AdapterFilterContext adapterFilterContext);
    AdapterFilters getAdapterFilterType();
    String getFilterReason();
}
