/*
 * Builds the list of adapters for one ad unit from its configuration. getAdAdapters looks up the
 * selector config by the selectors' id. For each adapter config it picks a factory through
 * getAdapterFactory, asks that factory to create the adapter, schedules the adapter's setup on the
 * main thread and adds the adapter to the result. Provider ids whose factory or adapter could not
 * be produced are gathered and logged once per ad unit id, using the reportedAdUnitMissingAdapters
 * list, which is kept across calls.
 */
package com.ixtenix.inventory.navidad.core.adapters;

import android.app.Activity;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.factories.AdAdapterFactory;
import com.ixtenix.inventory.navidad.core.factories.AdAdapterFactoryCustomParameters;
import com.ixtenix.inventory.navidad.di.annotation.AdapterFactory;
import com.ixtenix.inventory.navidad.logging.LogMarkers;
import com.ixtenix.inventory.navidad.o7.be.AdAdapterFactoryImpls;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import java.beans.PropertyChangeSupport;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdAdapterRegistryImpl implements AdAdapterRegistry {

    private final Logger LOGGER = LoggerFactory.getLogger("navidad");
    private Set<AdAdapterFactory> factories;
    private AdAdapterFactory defaultFactory;
    private AdAdapterFactory rtbAdAdapterFactory;
    protected AppServices appServices;
    /**
     * Ad unit ids already logged as missing adapters; it grows by one id per distinct unit and
     * suppresses repeat logs for that unit.
     */
    private List<String> reportedAdUnitMissingAdapters;

    @Inject
    public AdAdapterRegistryImpl(AppServices appServices, Set<AdAdapterFactory> factories, @AdapterFactory.External AdAdapterFactory defaultFactory,
                                 @AdapterFactory.Rtb AdAdapterFactory rtbAdAdapterFactory) {
        this.appServices = appServices;

        this.factories = factories;
        this.defaultFactory = defaultFactory;
        this.rtbAdAdapterFactory = rtbAdAdapterFactory;

        reportedAdUnitMissingAdapters = new ArrayList<String>(4);
    }

    @Override
    public List<AdAdapter> getAdAdapters(final NavidAdConfig.AdUnitConfig adUnitConfig, AdSelectors adSelectors, TaskExecutorService
            taskExecutorService, PropertyChangeSupport propertyChangeSupport, final Activity activity) {
        LOGGER.debug("getAdAdapters() - Entry");

        List<AdAdapter> adAdapters = new ArrayList<AdAdapter>();

        // A null config yields an empty list rather than an error, so the returned list is never
        // null.
        if (adUnitConfig == null) {
            LOGGER.debug("No configuration");
            return adAdapters;
        }

        // Selector configs are keyed by getBeSelectorId(); an unknown key gives a null config and
        // so an empty result.
        NavidAdConfig.AdSelectorConfig selectorConfig = adUnitConfig.getAdSelectorConfigs().get(adSelectors.getBeSelectorId());

        if (selectorConfig == null) {
            LOGGER.debug("No selector configuration");
            return adAdapters;
        }

        List<String> missingAdapterIds = new ArrayList<String>(5);

        for (final NavidAdConfig.AdAdapterConfig adapterConfig : selectorConfig.getAdAdapterConfigs()) {
            AdAdapterFactoryImpls adAdapterFactoryImpl = AdAdapterFactoryImpls.convertFromBeToType(adapterConfig.getFactoryImplementation());
            // New parameters per adapter config, carrying the shared PropertyChangeSupport and
            // only a weak reference to the Activity, so holding these parameters does not by
            // itself keep the Activity reachable.
            AdAdapterFactoryCustomParameters adAdapterFactoryCustomParameters = new AdAdapterFactoryCustomParameters();
            adAdapterFactoryCustomParameters.setPropertyChangeSupport(propertyChangeSupport);
            adAdapterFactoryCustomParameters.setActivity(new WeakReference<Activity>(activity));
            AdAdapterFactory factory = getAdapterFactory(adapterConfig.getSdkId(), adAdapterFactoryImpl);

            if (factory != null) {
                final AdAdapter adAdapter = factory.createAdapter(adUnitConfig.getType(), taskExecutorService, adapterConfig, selectorConfig, adAdapterFactoryCustomParameters);

                // A null adapter counts as missing only when the config names an sdk id; a config
                // without an sdk id is skipped without being reported.
                if (adAdapter != null) {
                    // adapter setup is run on the main thread
                    taskExecutorService.executeTaskOnMainThread(() -> {
                        if (adAdapter != null) {
                            LOGGER.debug("Setup call for adapter: {}", adAdapter.getAdProviderId());
                            adAdapter.setup(activity);
                        }
                    });
                    adAdapters.add(adAdapter);
                } else {
                    if (adapterConfig.getSdkId() != null) {
                        missingAdapterIds.add(adapterConfig.getAdProviderId());
                    }
                }
            } else {
                // Reaching here means no factory matched and the default factory is null; this
                // case is reported whatever the sdk id is.
                missingAdapterIds.add(adapterConfig.getAdProviderId());
            }
        }

        // Example: a first call for unit X with two missing ids logs both and records X; later
        // calls for X log nothing, even if a different set of ids is missing.
        if (!reportedAdUnitMissingAdapters.contains(adUnitConfig.getId()) && !missingAdapterIds.isEmpty()) {
            reportedAdUnitMissingAdapters.add(adUnitConfig.getId());
            LOGGER.info(LogMarkers.COMMON.marker, "{} is missing adapter implementations for: {}", adUnitConfig.getId(), missingAdapterIds);
        }

        LOGGER.debug("getAdAdapters(AdAdapters - {}) - Exit", adAdapters.toString());
        return adAdapters;
    }

    /**
     * Returns adapterFactory that matches the sdk id and factory implementation,
     * falling back to the default factory.
     *
     * @return AdAdapterFactory
     */
    private AdAdapterFactory getAdapterFactory(String rawAdSdkId, AdAdapterFactoryImpls adAdapterFactoryImpl) {
        // Injected factories are checked first, in the set's iteration order, and the first match
        // wins. The rtb factory is tried only after none of them match, and otherwise the default
        // is returned, which is null if none was injected.
        for (AdAdapterFactory factory : factories) {
            if (factory.isMatchingFactory(rawAdSdkId, adAdapterFactoryImpl)) {
                return factory;
            }
        }

        if (rtbAdAdapterFactory != null && rtbAdAdapterFactory.isMatchingFactory(rawAdSdkId, adAdapterFactoryImpl)) {
            return rtbAdAdapterFactory;
        }

        return defaultFactory;
    }

}
