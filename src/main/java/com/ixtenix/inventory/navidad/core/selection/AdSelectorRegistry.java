package com.ixtenix.inventory.navidad.core.selection;

import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.conditions.StopCondition;
import com.ixtenix.inventory.navidad.core.selection.processors.AdSelectorProcessor;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import java.util.List;

/**
 * Provides ad selectors, stop conditions and selector processors
 * for ad unit configurations.
 */
public interface AdSelectorRegistry {

    /**
     * Retrieves selector list for adSelector configuration.
     *
     * @param adUnitConfig configuration with content built up of:
     *                     - list of selectors for ad type with
     *                     - list of conditions
     * @return created adSelectors
     */
    List<AdSelector> getAdSelectors(final NavidAdConfig.AdUnitConfig adUnitConfig, final AdUnits adUnits, final TaskExecutorService taskExecutorService);

    /**
     * Retrieves stop conditions list.
     *
     * @param adSelectorConfig configuration with list of stop conditions
     * @return condition list
     */
    List<StopCondition> getStopConditions(final NavidAdConfig.AdSelectorConfig adSelectorConfig);


    /**
     * Retrieves selector processors list.
     *
     * @param adSelectorConfig configuration with list of selector processors
     * @return list of processors
     */
    List<AdSelectorProcessor> getSelectorProcessors(final NavidAdConfig.AdSelectorConfig adSelectorConfig, final AdUnits adUnits, List<AdAdapter> adAdapters, final
    TaskExecutorService taskExecutorService);

}
