/*
 * Builds the dependency component from a Context and legacy dependencies, wires its parts
 * together, and exposes them through static getters. Call initialize before any getter except
 * marketUtils: the getters read a lateinit field, which throws if it is unset. Setup runs in a
 * fixed order: remote config repository, analytics trackers, heartbeat and application
 * registration, then config observers.
 */
package com.ixtenix.felis.core

import android.content.Context
import com.ixtenix.compliance.api.Compliance
import com.ixtenix.felis.core.analytics.Analytics
import com.ixtenix.felis.core.applicationstate.ApplicationState
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.info.EnvironmentInfo
import com.ixtenix.felis.core.info.InstalledAppsProvider
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.core.util.MarketUtils
import com.ixtenix.felis.legacy.LegacyDependencies

object FelisCore {
    /**
     * Assigned only in initialize. A second call replaces it and registers listeners again on the
     * new component's objects.
     */
    private lateinit var component: FelisCoreComponent

    fun initialize(context: Context, legacyDependencies: LegacyDependencies) {
        //Initialize FelisCoreComponent
        component = FelisCoreComponent.create(
            context,
            legacyDependencies
        )
        //Initialize RemoteConfigRepository
        initializeRemoteConfigRepository()
        //Set Trackers.
        setTrackers()

        registerToUserIdProvider()

        registerConfigObservers()
    }

    private fun initializeRemoteConfigRepository() {
        component.remoteConfigRepository.initialize()
    }

    /**
     * Sets the trackers on the internal analytics.
     */
    private fun setTrackers() {
        component.analyticsInternal.setTrackers(component.analyticsTrackers)
    }

    /**
     * Registers the heartbeat with the session and the uid info, then registers the application.
     */
    private fun registerToUserIdProvider() {
        // The same heartbeat instance listens to both the session and the uid info, so changes
        // from either source reach it.
        val heartbeat = component.heartbeat
        component.session.addListener(heartbeat)
        component.uidInfo.addListener(heartbeat)

        val application = component.application
        component.uidInfo.registerActivityCallbacks(application)
        component.sessionManager.register(application)
    }

    /**
     * Registers observers on config events.
     */
    private fun registerConfigObservers() {
        val config = component.config
        // These observers are attached with observeForever and never removed in this object, so
        // they stay active for as long as the config lives.
        config.events.observeForever(component.complianceUpdater)
        config.events.observeForever(component.configTestHooks)
    }

    @JvmStatic
    val compliance: Compliance
        get() = component.compliance

    @JvmStatic
    val analytics: Analytics
        get() = component.analytics

    @JvmStatic
    val config: Config
        get() = component.config

    @JvmStatic
    val applicationState: ApplicationState
        get() = component.applicationState

    @JvmStatic
    val session: Session
        get() = component.session

    @JvmStatic
    val environmentInfo: EnvironmentInfo
        get() = component.environmentInfo

    @JvmStatic
    val installedAppsProvider: InstalledAppsProvider
        get() = component.installedAppsProvider

    @JvmStatic
    val networkUtils: NetworkUtils
        get() = component.networkUtils

    /**
     * Returns the MarketUtils object itself rather than reading the component, so this getter
     * works even before initialize.
     */
    @JvmStatic
    val marketUtils: MarketUtils
        get() = MarketUtils
}
