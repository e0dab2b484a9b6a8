/*
 * Read-only view of the per-adapter values that adapter filters consult: load and storage counts
 * with their caps, network, ad unit, IBA status and integration flags.
 */
package com.ixtenix.inventory.navidad.core.adapters.filters.context;

import com.ixtenix.inventory.navidad.core.adapters.AdapterIbaStatus;

public interface AdapterFilterContext {
    int getLoadCount();

    int getMaxCap();

    String getProviderNetwork();

    AdapterIbaStatus getAdapterIbaStatus();

    int getStorageCount();

    int getStorageCap();

    String getAdUnit();

    boolean isStaticIntegration();

    boolean isIbaAdapter();
}
