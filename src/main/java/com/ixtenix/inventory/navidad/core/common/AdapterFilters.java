/*
 * Registry of the adapter filter kinds. Each entry carries a filter id and a flag, beConfigurable,
 * that is true for most entries and false only for SDK_STATE_FILTER and HB_DATA_FILTER. Callers
 * can look up a filter by id or check the flag through the two getters.
 */
package com.ixtenix.inventory.navidad.core.common;

import com.ixtenix.inventory.navidad.core.adapters.filters.CapAdapterFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.ConnectionFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.CustomAgeFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.HbDataFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.IbaAdapterFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.OptOutFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.OverAgeFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.SdkStateFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.StorageFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.TestSdkFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.UnderAgeFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.UnknownOrUnderAgeFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.UserDataFilter;

public enum AdapterFilters {
    /**
     * Every id is the simple class name of the matching filter class, so renaming a filter class
     * changes its id. Any stored or received value keyed by the old name would then stop matching.
     */
    IBA_FILTER(IbaAdapterFilter.class.getSimpleName(), true),
    HAS_CAP(CapAdapterFilter.class.getSimpleName(), true),
    CONNECTION_FILTER(ConnectionFilter.class.getSimpleName(), true),
    STORAGE_FILTER(StorageFilter.class.getSimpleName(), true),
    OPTOUT_FILTER(OptOutFilter.class.getSimpleName(), true),
    USERDATA_FILTER(UserDataFilter.class.getSimpleName(), true),
    /**
     * One of only two entries whose beConfigurable flag is false. HB_DATA_FILTER is the other.
     */
    SDK_STATE_FILTER(SdkStateFilter.class.getSimpleName(), false),
    OVER_AGE_FILTER(OverAgeFilter.class.getSimpleName(), true),
    UNDER_AGE_FILTER(UnderAgeFilter.class.getSimpleName(), true),
    UNKNOWN_OR_UNDER_AGE_FILTER(UnknownOrUnderAgeFilter.class.getSimpleName(), true),
    CUSTOM_AGE_FILTER(CustomAgeFilter.class.getSimpleName(), true),
    HB_DATA_FILTER(HbDataFilter.class.getSimpleName(), false),
    TEST_SDK_FILTER(TestSdkFilter.class.getSimpleName(), true);

    private final String filterId;
    /**
     * Both fields are final and set only in the constructor, so the values are fixed for each
     * constant.
     */
    private final boolean beConfigurable;

    AdapterFilters(String filterId, boolean beConfigurable) {
        this.filterId = filterId;
        this.beConfigurable = beConfigurable;
    }

    public String getFilterId() {
        return filterId;
    }

    public boolean isBeConfigurable() {
        return beConfigurable;
    }
}
