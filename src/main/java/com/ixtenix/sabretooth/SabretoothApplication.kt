/*
 * Configures the app at process start. onCreate copies build settings from resources into static
 * fields on AppConfig and EngineHelper and initialises Preferences. It then injects itself from
 * the Dagger application graph, which is created on first access. Next it registers activity
 * lifecycle logging and display obstruction handling. Finally it rejects a Tencent build whose
 * application class name is not recognised.
 */
package com.ixtenix.sabretooth

import android.app.Application
import androidx.work.Configuration
import com.ixtenix.engine.EngineHelper
import com.ixtenix.enterprise.sharedpreferences.Preferences
import com.ixtenix.felis.core.util.ChinaUtil
import com.ixtenix.funnetworks.AppConfig
import com.ixtenix.funnetworks.ui.obstructions.DisplayObstructionsHelper
import com.ixtenix.funnetworks.util.ActivityLifecycleLogger
import com.ixtenix.sabretooth.di.DaggerComponentProvider
import com.ixtenix.sabretooth.di.DaggerSabretoothApplicationComponent
import com.ixtenix.sabretooth.di.SabretoothApplicationComponent

/**
 * WorkManager (felis billing's confirmation work) starts on demand with this application's
 * configuration; the manifest declares no WorkManager initializer.
 */
class SabretoothApplication : Application(), DaggerComponentProvider, Configuration.Provider {
    /**
     * Uses the default configuration, with no custom worker factory or executor set.
     */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    /**
     * Lazy, so the graph is created on first access rather than at construction, and the same
     * instance is reused afterwards.
     */
    override val component: SabretoothApplicationComponent by lazy {
        DaggerSabretoothApplicationComponent.factory()
            .create(applicationContext, this)
    }

    override fun onCreate() {
        super.onCreate()

        AppConfig.o7BuildType = resources.getInteger(R.integer.sab_build_type)
        AppConfig.BUILD_VENDOR = getString(R.string.sab_vendor)
        AppConfig.remoteConfigId = getString(R.string.sab_remote_config_id)
        AppConfig.USES_GAMECENTER = resources.getBoolean(R.bool.sab_enable_game_center)
        AppConfig.FIREBASE_ANALYTICS = resources.getBoolean(R.bool.sab_enable_firebase_analytics)
        AppConfig.O7_SERVICE_PROVIDER_APP = resources.getBoolean(R.bool.o7_service_provider_app)
        EngineHelper.APP_NAME_COMPACT = getString(R.string.sab_app_name_compact)
        EngineHelper.DEV_EMAIL = getString(R.string.sab_dev_email)
        Preferences.init(this)

        component.inject(this)

        registerActivityLifecycleCallbacks(ActivityLifecycleLogger())
        DisplayObstructionsHelper.onApplicationCreate(this)

        // Throwing here stops startup, so a renamed application class cannot run in a Tencent
        // build.
        if (ChinaUtil.isTencentBuild(this) && !ChinaUtil.isTencentApplicationClass(javaClass.name)) {
            throw IllegalStateException("Application class name has changed, contact Examplesoft Android team")
        }
    }
}
