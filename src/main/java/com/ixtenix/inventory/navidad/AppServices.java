/*
 * Bundles the five app-side services into one holder and hands each back through its own getter.
 * Each reference is final and set once in the constructor, so the set of services cannot change
 * after construction. Nothing checks for null, so a null passed in comes back from its getter.
 */
package com.ixtenix.inventory.navidad;

import com.ixtenix.inventory.api.o7.AdProviderService;
import com.ixtenix.inventory.api.o7.AnalyticsService;
import com.ixtenix.inventory.api.o7.AppContextService;
import com.ixtenix.inventory.api.o7.LegislationService;
import com.ixtenix.inventory.navidad.o7.services.NavidadPersistenceService;

/**
 * The services every navidad part reaches the app through, handed around as one object.
 */
public class AppServices {

    private final NavidadPersistenceService persistenceService;
    private final LegislationService legislationService;
    private final AnalyticsService analyticsService;
    private final AppContextService appContextService;
    private final AdProviderService adProviderService;

    /**
     * The parameters all have different types, so a mix-up in their order fails to compile.
     */
    public AppServices(NavidadPersistenceService persistenceService,
                       LegislationService legislationService,
                       AnalyticsService analyticsService,
                       AppContextService appContextService,
                       AdProviderService adProviderService) {
        this.persistenceService = persistenceService;
        this.legislationService = legislationService;
        this.analyticsService = analyticsService;
        this.appContextService = appContextService;
        this.adProviderService = adProviderService;
    }

    public NavidadPersistenceService getPersistenceService() {
        return persistenceService;
    }

    public LegislationService getLegislationService() {
        return legislationService;
    }

    public AnalyticsService getAnalyticsService() {
        return analyticsService;
    }

    public AppContextService getAppContextService() {
        return appContextService;
    }

    public AdProviderService getAdProviderService() {
        return adProviderService;
    }
}
