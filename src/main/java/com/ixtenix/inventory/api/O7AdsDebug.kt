/*
 * Extends O7Ads with debug entry points: initDebug, which takes the same services as init, a
 * factory that builds a ViewGroup from per-AdUnits load and show callback maps, and a method that
 * opens settings from a Context.
 */
package com.ixtenix.inventory.api

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.ixtenix.inventory.api.core.AdUnits
import com.ixtenix.inventory.api.o7.AdProviderService
import com.ixtenix.inventory.api.o7.AnalyticsService
import com.ixtenix.inventory.api.o7.AppContextService
import com.ixtenix.inventory.api.o7.LegislationService
import com.ixtenix.inventory.api.o7.NetworkingService

interface O7AdsDebug : O7Ads {

    fun initDebug(
        applicationContext: Context,
        networkingService: NetworkingService,
        legislationService: LegislationService,
        analyticsService: AnalyticsService,
        appContextService: AppContextService,
        adProviderService: AdProviderService
    )

    fun createDebugViewGroup(
        activity: Activity,
        loadCallbackMap: Map<AdUnits, O7AdsLoadCallback>,
        showCallbackMap: Map<AdUnits, O7AdsShowCallback>
    ) : ViewGroup


    fun openSettings(context: Context)
}
