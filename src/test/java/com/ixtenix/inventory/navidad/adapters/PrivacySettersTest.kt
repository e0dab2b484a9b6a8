/*
 * Checks that each ad network SDK in the table gets the privacy values given to a GDPR user
 * without consent. All five entries sit in one interstitial waterfall, and each loads once. The
 * test waits until the regulation reads GDPR, loads the interstitial, and then waits for each
 * row's check in turn. Each check reads static state on the SDK's classes.
 */
package com.ixtenix.inventory.navidad.adapters

import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.inmobi.sdk.InMobiSdk
import com.ironsource.mediationsdk.IronSource
import com.ixtenix.felis.core.FelisCore
import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.felis.inventory.waitUntil
import com.my.target.common.MyTargetPrivacy
import com.unity3d.ads.metadata.MetaData
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * One network of the table: its waterfall entry and whether its SDK's stand-in holds the privacy
 * values the legislation service gives a user under GDPR who has not consented to interest-based
 * ads (the backend stand-in's compliance answer; no advertising id here).
 */
class PrivacyRow(val entry: WaterfallEntry, val sdkWasTold: () -> Boolean)

@RunWith(RobolectricTestRunner::class)
class PrivacySettersTest {

    private val rows = listOf(
        PrivacyRow(WaterfallEntry("InMobi", mapOf("placement" to 1001L, "key" to "account"))) {
            // InMobi must be told the user is not age restricted, yet be given a GDPR object with
            // "gdpr" set to "1" and consent marked as unavailable.
            InMobiSdk.ageRestricted == false && InMobiSdk.gdprConsent?.let {
                it.getString("gdpr") == "1" && !it.getBoolean("gdpr_consent_available")
            } == true
        },
        PrivacyRow(WaterfallEntry("MyTarget", mapOf("appid" to 101))) { MyTargetPrivacy.userConsent == false },
        PrivacyRow(WaterfallEntry("Fyber", mapOf("appId" to "fyber-app", "slotId" to "101"))) { InneractiveAdManager.gdprConsent == false },
        PrivacyRow(WaterfallEntry("SupersonicAds", mapOf("appId" to "app", "instanceId" to "1"), iba = false)) {
            IronSource.consent == false && IronSource.METADATA["is_child_directed"] == "true"
        },
        PrivacyRow(WaterfallEntry("Applifier", mapOf("appId" to "1234", "placement" to "video"), iba = false)) {
            MetaData.COMMITTED["user.nonbehavioral"] == true && MetaData.COMMITTED["privacy.mode"] == "mixed"
        },
    )

    // every network of the table in the interstitial waterfall, each of them loading once
    private val server = startBackendWithAdUnits(mapOf("default_interstitial" to rows.map { it.entry }), loadEvery = true)

    @After
    fun stop() = server.stop()

    @Test
    fun consentAndAgeDataReachEachSdksPrivacySetters() {
        val activity = startAppAt(server)
        val inventory = startInventoryWithAdConfig(activity)
        // The interstitial is loaded only after the GDPR regulation is in place, so the adapters
        // read the compliance answer rather than an earlier state.
        waitUntil { FelisCore.compliance.preferences.getCurrentRegulation() == "GDPR" }

        inventory.interstitial!!.load()
        for (row in rows) {
            // Each row is waited for in turn; a row already satisfied passes at once, so the order
            // in which the SDKs are told does not matter.
            waitUntil { row.sdkWasTold() }
        }
    }
}
