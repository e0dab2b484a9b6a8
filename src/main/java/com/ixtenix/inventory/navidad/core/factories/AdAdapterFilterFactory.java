/*
 * Turns an adapter config's list of filter names into AdapterFilter objects. createInstanceList
 * maps each name to an AdapterFilters constant, drops those not marked BE-configurable, and builds
 * the rest through createNewInstance. createNewInstance uses a switch to pick the concrete filter
 * class and gives it the AppServices or, for the custom age filter, the config's custom age
 * settings. An SDK state filter is added at the end of each list.
 */
package com.ixtenix.inventory.navidad.core.factories;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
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
import com.ixtenix.inventory.navidad.core.common.AdapterFilters;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdAdapterFilterFactory {

    private Logger log = LoggerFactory.getLogger("navidad");

    public AdAdapterFilterFactory() {
    }

    /**
     * Keeps the order of the config list and adds one SDK state filter at the end, so an empty
     * name list still yields one filter. Example: [IBA_FILTER, BOGUS] gives an IBA filter, if it
     * is BE-configurable, then the SDK state filter, and BOGUS is logged.
     */
    public List<AdapterFilter> createInstanceList(NavidAdConfig.AdAdapterConfig beConfig, AppServices appServices) {
        List<AdapterFilter> adapterFilters = new ArrayList<>();

        for (String filterStrName : beConfig.getFilterList()) {
            // valueOf throws IllegalArgumentException for an unknown or differently-cased name;
            // that entry is logged and skipped, so the rest of the list is still built.
            // A null list from getFilterList throws NullPointerException here.
            AdapterFilters filter;
            try {
                filter = AdapterFilters.valueOf(filterStrName);
            } catch (IllegalArgumentException e) {
                log.error(e.getLocalizedMessage(), e);
                continue;
            }
            // Constants whose isBeConfigurable is false are dropped without logging.
            if (!filter.isBeConfigurable()) {
                continue;
            }
            // If building one filter fails, the error is logged and only that filter is left out.
            try {
                AdapterFilter instance = createNewInstance(appServices, filter, beConfig.getCustomAgeSettings());
                adapterFilters.add(instance);

            } catch (Exception e) {
                log.error(e.getLocalizedMessage(), e);
            }
        }

        // This call sits outside any try block, so an exception here reaches the caller. A listed,
        // configurable SDK_STATE_FILTER would appear twice.
        adapterFilters.add(createNewInstance(appServices, AdapterFilters.SDK_STATE_FILTER, beConfig.getCustomAgeSettings()));

        return adapterFilters;
    }


    /**
     * customAgeSettings is read only in the CUSTOM_AGE_FILTER case.
     */
    public AdapterFilter createNewInstance(AppServices appServices, AdapterFilters type, Map<String, Map<String, String>>  customAgeSettings) {
        switch (type) {
            case IBA_FILTER:
                return new IbaAdapterFilter(appServices);
            case HAS_CAP:
                return new CapAdapterFilter();
            case CONNECTION_FILTER:
                return new ConnectionFilter(appServices);
            case STORAGE_FILTER:
                return new StorageFilter();
            case OPTOUT_FILTER:
                return new OptOutFilter(appServices);
            case USERDATA_FILTER:
                return new UserDataFilter(appServices);
            case SDK_STATE_FILTER:
                return new SdkStateFilter();
            case OVER_AGE_FILTER:
                return new OverAgeFilter(appServices);
            case UNDER_AGE_FILTER:
                return new UnderAgeFilter(appServices);
            case UNKNOWN_OR_UNDER_AGE_FILTER:
                return new UnknownOrUnderAgeFilter(appServices);
            case CUSTOM_AGE_FILTER:
                return new CustomAgeFilter(appServices, customAgeSettings);
            case HB_DATA_FILTER:
                return new HbDataFilter(null);
            case TEST_SDK_FILTER:
                return new TestSdkFilter();
            // A new AdapterFilters constant with no case here throws
            // UnsupportedOperationException, which createInstanceList logs and skips.
            default:
                throw new UnsupportedOperationException();
        }
    }
}
