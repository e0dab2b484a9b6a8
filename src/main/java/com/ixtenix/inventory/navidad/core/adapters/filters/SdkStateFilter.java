/*
 * Blocks statically integrated adapters whose IBA type disagrees with the IBA status the SDK was
 * initialized with. Other integrations always pass.
 */
package com.ixtenix.inventory.navidad.core.adapters.filters;

import com.ixtenix.inventory.navidad.core.adapters.AdapterIbaStatus;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.AdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.AdapterFilters;

public class SdkStateFilter implements AdapterFilter {

    /**
     * Set only on rejection and never cleared, so after a passing call it still holds the earlier
     * reason, or null if nothing was ever rejected.
     */
    private String reason = null;

    private static final String REJECTED_IBA_ADAPTER_INIT_MISMATCH = "iba-adapter-init-mismatch";

    public SdkStateFilter() {
    }

    @Override
    public boolean isFiltered(AdapterFilterContext adapterFilterContext) {
        // Only statically integrated adapters are checked for a mismatch between
        // the IBA status the SDK was initialized with and the adapter's IBA type
        if (!adapterFilterContext.isStaticIntegration()) {
            return false;
        }

        AdapterIbaStatus adapterIbaStatus = adapterFilterContext.getAdapterIbaStatus();

        // IBA_NOT_SET never filters. A null status also passes, because it matches neither branch
        // below.
        if (adapterIbaStatus != AdapterIbaStatus.IBA_NOT_SET) {

            // For IBA compliant SDKs
            if (adapterIbaStatus == AdapterIbaStatus.IBA_SET_TO_TRUE && !adapterFilterContext.isIbaAdapter()) {
                reason = REJECTED_IBA_ADAPTER_INIT_MISMATCH;
                return true;
            }
            // For non-IBA compliant SDKs
            else if (adapterIbaStatus == AdapterIbaStatus.IBA_SET_TO_FALSE && adapterFilterContext.isIbaAdapter()) {
                reason = REJECTED_IBA_ADAPTER_INIT_MISMATCH;
                return true;
            }
        }

        // Reached for the matching pairs: TRUE with an IBA adapter, or FALSE with a non-IBA
        // adapter.
        return false;

    }

    @Override
    public AdapterFilters getAdapterFilterType() {
        return AdapterFilters.SDK_STATE_FILTER;
    }

    @Override
    public String getFilterReason() {
        return reason;
    }
}
