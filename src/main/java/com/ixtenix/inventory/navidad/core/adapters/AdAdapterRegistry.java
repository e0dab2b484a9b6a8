package com.ixtenix.inventory.navidad.core.adapters;

import android.app.Activity;

import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import java.beans.PropertyChangeSupport;
import java.util.List;

/**
 * Builds the adapter list for one ad unit and selector from configuration.
 */
public interface AdAdapterRegistry {

    /**
     * Creates adapters for the ad unit's selector configuration.
     *
     * @return list of created adapters
     */
    List<AdAdapter> getAdAdapters(NavidAdConfig.AdUnitConfig adUnitConfig, AdSelectors adSelectors, TaskExecutorService taskExecutorService, PropertyChangeSupport propertyChangeSupport, Activity activity);

}
