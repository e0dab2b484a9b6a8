/*
 * Blocks header-bidding adapters whose request context carries no RTB contexts. The context is
 * fixed at construction.
 */
package com.ixtenix.inventory.navidad.core.adapters.filters;

import com.ixtenix.inventory.navidad.core.adapters.filters.context.AdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.AdapterFilters;
import com.ixtenix.inventory.navidad.core.selection.RequestContext;

public class HbDataFilter implements AdapterFilter {

    public static final String REASON = "hb-data-not-loaded";
    private final RequestContext requestContext;

    public HbDataFilter(RequestContext requestContext) {
        this.requestContext = requestContext;
    }

    @Override
    public boolean isFiltered(AdapterFilterContext adapterFilterContext) {
        // A null request context never filters. A non-null context filters when its RTB context
        // list is null or empty. The argument is ignored.
        return requestContext != null && (requestContext.getRtbContexts() == null || requestContext.getRtbContexts().isEmpty());
    }

    @Override
    public AdapterFilters getAdapterFilterType() {
        return AdapterFilters.HB_DATA_FILTER;
    }

    @Override
    public String getFilterReason() {
        return REASON;
    }
}
