/*
 * Wraps creation and setup of the SDK entry point. Loadable.load obtains the instance, then
 * initialize wires six app services into it and returns it, or null.
 */
package com.ixtenix.felis.inventory.navidad

import android.content.Context
import com.ixtenix.felis.base.loader.Loadable
import com.ixtenix.inventory.api.O7Ads
import com.ixtenix.inventory.api.o7.AdProviderService
import com.ixtenix.inventory.api.o7.AnalyticsService
import com.ixtenix.inventory.api.o7.AppContextService
import com.ixtenix.inventory.api.o7.LegislationService
import com.ixtenix.inventory.api.o7.NetworkingService

interface NavidAdWrapper : Loadable {
    fun initialize(
        context: Context,
        networkingService: NetworkingService,
        legislationService: LegislationService,
        analyticsService: AnalyticsService,
        appContextService: AppContextService,
        adProviderService: AdProviderService
    ): O7Ads?
}
