/*
 * Builds the selectors, stop conditions and selector processors for an ad unit configuration by
 * delegating to three injected factories. Stop conditions and processors come straight from their
 * factories. Selectors are built from the unit's selector configs, keeping only those whose
 * resolved type belongs to the requested ad unit. A null unit config gives an empty selector list.
 */
package com.ixtenix.inventory.navidad.core.selection;

import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.factories.AdSelectorFactory;
import com.ixtenix.inventory.navidad.core.factories.AdSelectorProcessorFactory;
import com.ixtenix.inventory.navidad.core.factories.StopConditionFactory;
import com.ixtenix.inventory.navidad.core.selection.conditions.StopCondition;
import com.ixtenix.inventory.navidad.core.selection.processors.AdSelectorProcessor;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of ad selector registry.
 */
public class AdSelectorRegistryImpl implements AdSelectorRegistry {

    /**
     * Uses the same "navidad" logger name as BaseAdSelector, so registry and selector output share
     * one logger.
     */
    private final Logger LOGGER = LoggerFactory.getLogger("navidad");

    private AdSelectorFactory adSelectorFactory;
    private StopConditionFactory stopConditionFactory;
    private AdSelectorProcessorFactory adSelectorProcessorFactory;

    @Inject
    public AdSelectorRegistryImpl(AdSelectorFactory adSelectorFactory, StopConditionFactory stopConditionFactory, AdSelectorProcessorFactory adSelectorProcessorFactory) {
        this.adSelectorFactory = adSelectorFactory;
        this.stopConditionFactory = stopConditionFactory;
        this.adSelectorProcessorFactory = adSelectorProcessorFactory;
    }

    @Override
    public List<AdSelector> getAdSelectors(final NavidAdConfig.AdUnitConfig adUnitConfig, final AdUnits adUnits, TaskExecutorService taskExecutorService) {
        LOGGER.debug("getAdSelectors() - Entry");
        // All filtering and construction happen in getAdSelectorsByUnitType; this method only adds
        // entry and exit logging.
        List<AdSelector> adSelectors = getAdSelectorsByUnitType(adUnits, adUnitConfig, taskExecutorService);
        LOGGER.debug("getAdSelectors(Selectors - {}) - Exit", adSelectors);
        return adSelectors;
    }

    @Override
    public List<StopCondition> getStopConditions(final NavidAdConfig.AdSelectorConfig adSelectorConfig) {
        LOGGER.debug("getStopConditions() - Entry");
        List<StopCondition> stopConditions = stopConditionFactory.createInstanceList(adSelectorConfig);
        // The list's toString is called directly, so the factory must return a non-null list here.
        LOGGER.debug("getStopConditions(Selectors - {}) - Exit", stopConditions.toString());
        return stopConditions;
    }

    @Override
    public List<AdSelectorProcessor> getSelectorProcessors(NavidAdConfig.AdSelectorConfig adSelectorConfig, AdUnits adUnits, List<AdAdapter> adAdapterList, final TaskExecutorService taskExecutorService) {
        LOGGER.debug("getSelectorProcessors() - Entry");
        List<AdSelectorProcessor> adSelectorProcessorImpl = adSelectorProcessorFactory.createInstances(adSelectorConfig, adUnits, adAdapterList, taskExecutorService);
        LOGGER.debug("getSelectorProcessors() - Exit");
        return adSelectorProcessorImpl;
    }

    private List<AdSelector> getAdSelectorsByUnitType(final AdUnits adUnits, final NavidAdConfig.AdUnitConfig adUnitConfig, final TaskExecutorService taskExecutorServiceImpl) {
        // A missing unit config is not an error: it yields an empty, mutable list, so callers get
        // no selectors rather than null.
        if (adUnitConfig == null) {
            LOGGER.debug("getAdSelectorsByUnitType() - No config");
            return new ArrayList<>();
        }
        List<AdSelector> selectors = new ArrayList<>();
        // Selectors are created in the iteration order of the values of the unit's selector config
        // map, so that map decides their order in the result.
        Collection<NavidAdConfig.AdSelectorConfig> adSelectorList = adUnitConfig.getAdSelectorConfigs().values();
        for (NavidAdConfig.AdSelectorConfig adSelectorConfig : adSelectorList) {
            // Resolves the backend selector id, together with the unit's type and id, into an
            // AdSelectors constant, which must be non-null for the check below.
            AdSelectors adSelector =
                    AdSelectorFactory.convertFromBeToType(adSelectorConfig.getId(), adUnitConfig.getType(), adUnitConfig.getId());
            // Only selectors whose unit type equals the requested ad unit are instantiated; a
            // config that resolves to another unit type is skipped without logging.
            if (adSelector.getAdUnitType().equals(adUnits)) {
                LOGGER.debug("getAdSelectorsByUnitType() - {}", adSelectorConfig.getId());
                AdSelector selector = adSelectorFactory.createInstance(adSelector, taskExecutorServiceImpl, adSelectorConfig);
                selectors.add(selector);
            }
        }
        return selectors;
    }
}
