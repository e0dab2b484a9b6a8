/*
 * Obtains the SDK instance by reflection in load, then initializes it with the given services and
 * returns it from initialize.
 */
package com.ixtenix.felis.inventory.navidad

import android.content.Context
import com.ixtenix.inventory.api.O7Ads
import com.ixtenix.inventory.api.o7.AdProviderService
import com.ixtenix.inventory.api.o7.AnalyticsService
import com.ixtenix.inventory.api.o7.AppContextService
import com.ixtenix.inventory.api.o7.LegislationService
import com.ixtenix.inventory.api.o7.NetworkingService
import com.ixtenix.inventory.api.provider.O7InventoryReflectionProvider

class ReleaseNavidAdWrapper : NavidAdWrapper {

    /**
     * Stays null until load runs, so calling initialize before load skips init and returns null.
     */
    private var o7Ads: O7Ads? = null
    override fun initialize(
        context: Context,
        networkingService: NetworkingService,
        legislationService: LegislationService,
        analyticsService: AnalyticsService,
        appContextService: AppContextService,
        adProviderService: AdProviderService
    ): O7Ads? {
        o7Ads?.init(
            context,
            networkingService,
            legislationService,
            analyticsService,
            appContextService,
            adProviderService
        )
        // Returns the same instance on every call, and each call runs init again with the new
        // arguments.
        return o7Ads
    }

    override fun load(context: Context) {
        o7Ads = O7InventoryReflectionProvider().provideO7Ads()
    }
}
