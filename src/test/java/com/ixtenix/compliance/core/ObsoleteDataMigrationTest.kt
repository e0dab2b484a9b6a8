/*
 * Writes the shared preferences an older app version would have left, then starts the core and
 * checks that the passed age gate and the tracking opt-out were moved into the module's JSON file.
 * It also checks that an unrelated entry in the default preferences is left alone. It then changes
 * the old year of birth and builds a second controller directly through
 * ComplianceReflectionProvider. That controller's analytics service drops events and its
 * networking service throws on every fetch, so it can only rely on locally stored data. The second
 * controller must still report the age limit as passed.
 */
package com.ixtenix.compliance.core

import android.content.Context
import androidx.preference.PreferenceManager
import backend.BackendServer
import com.ixtenix.compliance.api.provider.ComplianceReflectionProvider
import com.ixtenix.compliance.api.service.analytics.AnalyticsService
import com.ixtenix.compliance.api.service.analytics.ComplianceEvent
import com.ixtenix.compliance.api.service.networking.NetworkRequestType
import com.ixtenix.compliance.api.service.networking.NetworkingService
import com.ixtenix.felis.core.FelisCore
import java.io.File
import java.io.InputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ObsoleteDataMigrationTest {

    private val app: Context = RuntimeEnvironment.getApplication()
    /**
     * Started with each test instance and stopped after the test.
     */
    private val backend = BackendServer.start()

    @Before
    fun start() {
        // What an older version of the app kept: a passed age gate and tracking switched off.
        app.getSharedPreferences("com.ixtenix.agegate", Context.MODE_PRIVATE).edit()
            .putInt("ageGateYearOfBirth", 1990).putInt("ageGateResponse", 1).commit()
        app.getSharedPreferences("AdTracking", Context.MODE_PRIVATE).edit().putBoolean("enabled", false).commit()
        // An app entry with nothing to do with compliance, checked later to show the migration
        // does not touch it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putStringSet("appTags", setOf("a")).commit()
        // Started only after the commits, which write synchronously, so the first startup finds
        // the old prefs on disk.
        startFelisCore { backend }
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun oldAgeGateAndConsentPrefsAreMigratedOnce() {
        val compliance = FelisCore.compliance
        assertEquals(true, compliance.preferences.isCurrentAppAgeLimitPassed())
        val stored = File(app.filesDir, "complianceModuleJson.data").readText()
        // The passed state is stored as the string "true" inside the age_gate object.
        assertTrue(stored.contains("\"age_gate\":{"))
        assertTrue(stored.contains("\"passed\":\"true\""))
        assertTrue(stored.contains("\"optout\":{"))
        // The app's own preferences in the shared default file are left as they were.
        assertEquals(setOf("a"), PreferenceManager.getDefaultSharedPreferences(app).getStringSet("appTags", null))

        // A later start finds the migration done and leaves the old prefs alone.
        app.getSharedPreferences("com.ixtenix.agegate", Context.MODE_PRIVATE).edit()
            .putInt("ageGateYearOfBirth", 2020).commit()
        // The changed year is the only difference this restart can see in the old prefs, and the
        // passed state checked below must still be true.
        val restarted = ComplianceReflectionProvider().provideCompliance(
            app,
            object : AnalyticsService {
                override fun sendEvent(complianceEvent: ComplianceEvent) {}
            },
            object : NetworkingService {
                override suspend fun fetch(
                    type: NetworkRequestType, url: String, jsonBody: String?, queryParams: Map<String, String>,
                    headers: Map<String, String>, signatureMagic: String?
                ): InputStream = error("offline")
            }
        )
        assertTrue(restarted is ComplianceController)
        assertEquals(true, restarted.preferences.isCurrentAppAgeLimitPassed())
    }
}
