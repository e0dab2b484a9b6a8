/*
 * Migrates a legacy JSON map of per-network consents, kept as a string in its own preferences
 * file, into NonIabVendor entries appended to the shared vendor list. Its subject preference,
 * added by BaseDataTransformer, has a null result because getSubjectPreferencesResultsJson is not
 * overridden.
 */
package com.ixtenix.compliance.core.obsoletedata.transformer

import android.content.Context
import com.ixtenix.compliance.core.data.internal.persistence.JsonParser
import com.ixtenix.compliance.core.data.internal.persistence.model.tcf.NonIabVendor
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Types
import java.io.IOException

/**
 * Transforms data about old non IAB vendors consent popup data into new format `NonIabVendor`
 */
class GdprNonIabConsentDataTransformer(
    private val sharedPreferences: SharedPreferencesDataProvider,
    private val jsonParser: JsonParser,
    private val context: Context
) : BaseDataTransformer(CONSENT_GDPR) {

    /**
     * Any stored string counts, even one that parses to null or to an empty map.
     */
    override fun canTransform() = sharedPreferences.isObsoleteDataTransformed.not()
            && getConsentJson() != null

    @Throws(IOException::class)
    override fun transformToNonIabVendors(nonIabVendorList: MutableList<NonIabVendor>) {
        getConsentJson()?.let {
            val type = Types.newParameterizedType(MutableMap::class.java, String::class.java, Consent::class.java)
            val nonIabConsents =
                (jsonParser.fromJson(type, it) as Map<String, Consent>?)
                    ?.values
                    ?.map {
                        // Map keys are dropped. Both id and name take Consent.id, which already
                        // holds aN when that field is present, and a missing consentTimestamp
                        // leaves timestamp at -1.
                        NonIabVendor(
                            id = it.id,
                            name = it.id,
                            consent = it.approved,
                            timestamp = it.timestamp
                        )
                    }

            FelisErrorReporting.reportBreadcrumb("[GdprNonIabConsentDataTransformer] nonIabConsents = ${nonIabConsents?.size}")
            // A null parse result leaves the list unchanged.
            if (nonIabConsents != null) {
                nonIabVendorList.addAll(nonIabConsents)
            }
        }
    }

    private fun getConsentJson() = context
        .getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
        .getString(SHARED_PREF_CONSENT_MAP, null)

    /**
     * Moshi's generated adapter requires id and displayName because they have no defaults; the
     * other fields fall back to their defaults when absent.
     */
    @JsonClass(generateAdapter = true)
    data class Consent(
        @field:Json(name = "id")
        var id: String,
        @field:Json(name = "displayName")
        var displayName: String,
        @field:Json(name = "consentProvided")
        val approved: Boolean = false,
        @field:Json(name = "alreadyShown")
        val shown: Boolean = false,
        @field:Json(name = "consentTimestamp")
        val timestamp: Long = -1L,
        @field:Json(name = "aN")
        val adNetwork: String? = null,
        @field:Json(name = "cPN")
        val consentPopupName: String? = null
    ) {
        // For example, {"id":"x","displayName":"X","aN":"net"} yields id "net" while displayName
        // stays "X".
        init {
            if (adNetwork != null) {
                this.id = adNetwork
            }
            if (consentPopupName != null) {
                this.displayName = consentPopupName
            }
        }
    }
}
