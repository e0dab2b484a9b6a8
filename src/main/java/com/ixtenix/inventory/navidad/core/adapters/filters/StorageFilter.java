/*
 * Blocks a load when stored ads already fill the storage cap.
 */
package com.ixtenix.inventory.navidad.core.adapters.filters;

import com.ixtenix.inventory.navidad.core.adapters.filters.context.AdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.AdapterFilters;

public class StorageFilter implements AdapterFilter {


    public static final String REASON = "already-in-storage";

    public StorageFilter() {}

    @Override
    public boolean isFiltered(AdapterFilterContext adapterFilterContext) {
        // The check is inclusive. Count 1 with cap 1 filters, count 0 with cap 1 passes, and a cap
        // of zero or less filters every request.
        return adapterFilterContext.getStorageCount() >= adapterFilterContext.getStorageCap();
    }

    @Override
    public AdapterFilters getAdapterFilterType() {
        return AdapterFilters.STORAGE_FILTER;
    }

    @Override
    public String getFilterReason() {
        return REASON;
    }
}
