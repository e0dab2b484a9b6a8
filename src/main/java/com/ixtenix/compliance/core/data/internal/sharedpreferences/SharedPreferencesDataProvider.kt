/*
 * Stores compliance and IAB consent values in SharedPreferences, split between the default
 * preferences and a private-mode file by key-prefix group. Writes go through save. It picks the
 * store from the key's group visibility and coerces numbers to the type first recorded for the
 * key. It also keeps a registry of group keys and their value classes, saved as JSON in the
 * default preferences. Reads pick the store from that registry, so only registered keys are read
 * from the private file. The first construction with an empty registry adopts existing values and
 * makes the O7COMPLIANCE group private. Typed properties wrap each known key.
 */
package com.ixtenix.compliance.core.data.internal.sharedpreferences

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.ixtenix.compliance.core.analytics.ComplianceMode
import com.ixtenix.compliance.core.data.internal.persistence.JsonParser
import com.squareup.moshi.Types
import java.io.IOException
import java.util.Random
import kotlin.math.pow
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The birthYear getter returns a stored -1 unchanged, unlike the absent marker -3.
 */
const val BIRTH_YEAR_UNDEFINED_VALUE = -1

/**
 * Equals the literal default that the birthYear getter uses to detect an absent key, which it
 * turns into null.
 */
const val BIRTH_YEAR_NOT_COLLECTED_VALUE = -3

/**
 * Same string as the companion's SPECIFIC_SHARED_PREFERENCES_MAP, the key that holds the registry
 * JSON.
 */
private const val O7COMPLIANCE_SPECIFIC_SHARED_PREFS_MAP = "O7Compliance_SpecificSharedPrefsMap"

/**
 * Same string as the companion's PRIVATE_PREFERENCES_KEY, the name of the private file.
 */
private const val O7COMPLIANCE_PRIVATE_PREFS = "O7CompliancePrivateHiddenPreferences"

/**
 * Same value that the init block writes under the TCF gdprApplies key.
 */
private const val GDPR_APPLIES = 1

class SharedPreferencesDataProvider @Throws(IOException::class) constructor(
    private val context: Context,
    private val sharedPreferenceMigrator: SharedPreferenceMigrator,
    private val jsonParser: JsonParser
) {
    /**
     * Used only to log a migration request whose group already has the target visibility.
     */
    private val logger: Logger = LoggerFactory.getLogger("O7Compliance")

    /**
     * These three are read fresh from the default preferences on every access, so a finished
     * migration shows in the next read.
     */
    private val complianceGroupPreferenceVisibility: GroupVisibility
        get() = getGroupVisibility(SharedPreferenceGroup.O7COMPLIANCE)

    private val iabtcfGroupPreferenceVisibility: GroupVisibility
        get() = getGroupVisibility(SharedPreferenceGroup.IAB_TCF)

    private val iabUsPrivacyStringGroupPreferenceVisibility: GroupVisibility
        get() = getGroupVisibility(SharedPreferenceGroup.IAB_US_PRIVACY_STRING)

    /**
     * Maps each persisted key that matched a group to its group name and boxed value class. It
     * decides which store reads use and which type getAllValues reads back. It is loaded here and
     * written back by updateSpecificSharedPreferenceMap. It must be declared before init, which
     * reads it. It can use publicSharedPreferences, declared later, because that is a getter with
     * no backing field.
     */
    private val specificSharedPrefs: MutableMap<String, SpecificSharedPreference> =
        run {
            (publicSharedPreferences.getString(SPECIFIC_SHARED_PREFERENCES_MAP, null)?.let {
                val type = Types.newParameterizedType(
                    MutableMap::class.java,
                    String::class.java,
                    SpecificSharedPreference::class.java
                )
                // An absent registry string gives an empty map, which triggers the adoption in
                // init.
                jsonParser.fromJson(type, it)
            } ?: mutableMapOf())
        }

    init {
        // An empty registry means nothing has been registered yet, as on the first construction.
        if (specificSharedPrefs.isEmpty()) {
            val oldPrefs = publicSharedPreferences.all
            // Set values are filtered out because save has no Set branch and would delete them.
            // Every other entry is rewritten, and a key with a group prefix is registered with its
            // current type.
            this.save(oldPrefs.filterValues { it !is Set<*> })
            // This must follow the save above. The migrator moves only registered keys, so this
            // moves the just-registered O7COMPLIANCE keys into the private file and marks that
            // group PRIVATE.
            migrateSharedPreferences(SharedPreferenceGroup.O7COMPLIANCE, GroupVisibility.PRIVATE)
            // An existing TCF consent string leads to gdprApplies being stored as Int 1, which
            // save also registers under IAB_TCF.
            if (consentString != null) {
                save(IabTcfPreferenceKeys.TCF_GDPR_APPLIES.key, 1)
            }
        }
    }

    /**
     * Wraps a single entry so that one-key writes take the same path as batch writes.
     */
    private fun save(key: String, value: Any?) {
        save(mapOf(Pair(key, value)))
    }

    /**
     * Writes each entry to the store its group currently uses, and removes the key when the value
     * is null or of an unsupported type. Each entry is applied right after it is put. The registry
     * JSON is rewritten once at the end, and only if keys were added or dropped.
     */
    fun save(map: Map<String, Any?>) {
        var hasNewCustomKeys = false
        val publicSharedPreferencesEditor: SharedPreferences.Editor =
            publicSharedPreferences.edit()
        val privateSharedPreferencesEditor: SharedPreferences.Editor =
            privateSharedPreferences.edit()

        for ((key, value1) in map) {
            // The store is chosen here by key prefix, not by the registry, so the first write of a
            // group key already lands in the right store. A key with no group prefix always goes
            // to the default preferences.
            val spg = getGroupFromKey(key)
            val appropriateSharedPreferencesEditor =
                if (spg != null && getGroupVisibility(spg) == GroupVisibility.PRIVATE) {
                    privateSharedPreferencesEditor
                } else {
                    publicSharedPreferencesEditor
                }

            var wasPersisted = true

            // For example, a key registered as java.lang.Long and saved with Int 5 is stored as
            // 5L. An unregistered key keeps the value as given.
            val localValue = getAppropriateValue(key, value1)
            // Double has no put method in SharedPreferences, so it is narrowed to Float.
            when (localValue) {
                is Int -> appropriateSharedPreferencesEditor.putInt(key, localValue)
                is String -> appropriateSharedPreferencesEditor.putString(key, localValue)
                is Float -> appropriateSharedPreferencesEditor.putFloat(key, localValue)
                is Double -> appropriateSharedPreferencesEditor.putFloat(
                    key,
                    localValue.toFloat()
                )
                is Boolean -> appropriateSharedPreferencesEditor.putBoolean(key, localValue)
                is Long -> appropriateSharedPreferencesEditor.putLong(key, localValue)

                else -> {
                    // Null, a Set or any other type deletes the key instead of storing it.
                    wasPersisted = false
                    appropriateSharedPreferencesEditor.remove(key)
                }
            }
            appropriateSharedPreferencesEditor.apply()
            if (spg != null) {
                // Registration records the type of the first write. Later number writes are
                // coerced to that type and do not change it. localValue is non-null here, because
                // only the else branch leaves wasPersisted false.
                if (wasPersisted && !specificSharedPrefs.containsKey(key)) {
                    specificSharedPrefs[key] = SpecificSharedPreference.create(
                        key,
                        spg,
                        localValue!!
                    )
                    hasNewCustomKeys = true
                } else if (!wasPersisted && specificSharedPrefs.containsKey(key)) {
                    specificSharedPrefs.remove(key)
                    hasNewCustomKeys = true
                }
            }
        }
        // Skips rewriting the registry JSON when only values changed.
        if (hasNewCustomKeys) {
            updateSpecificSharedPreferenceMap()
        }
    }

    /**
     * Collects every registered key that is still present, read with its recorded type. Keys with
     * no group, and recorded types other than the five handled here, are left out.
     */
    fun getAllValues(): Map<String, Any?> {
        val allValues = mutableMapOf<String, Any?>()
        for ((key, value) in specificSharedPrefs) {
            val prefs = getSharedPreferencesForKey(key)
            if (prefs.contains(key)) {
                when (value.valueClass) {
                    Int::class.javaObjectType.name -> allValues[key] = prefs.getInt(key, -1)
                    String::class.java.name -> allValues[key] = prefs.getString(key, null)
                    Float::class.javaObjectType.name -> allValues[key] = prefs.getFloat(key, -1f)
                    Boolean::class.javaObjectType.name -> allValues[key] =
                        prefs.getBoolean(key, false)
                    Long::class.javaObjectType.name -> allValues[key] = prefs.getLong(key, -1L)
                }
            }
        }

        // Drops empty strings and nulls. For example, a registered gender saved as "" is omitted,
        // while a birthYear of -1 is kept.
        return allValues.filter {ity ->
            contains(key =ity.key) && (if (allValues[ity.key] is String) {
                (allValues[ity.key] as String).isNotEmpty()
            } else {
                allValues[ity.key] != null
            })
        }
    }

    /**
     * Looks in the store the registry maps the key to, or in the default preferences when the key
     * is unregistered.
     */
    operator fun contains(key: String): Boolean {
        return getSharedPreferencesForKey(key).contains(key)
    }

    /**
     * The typed reads all use the store that getSharedPreferencesForKey picks, and give their
     * default when the key is absent.
     */
    private fun getString(key: String): String? {
        val prefs = getSharedPreferencesForKey(key)
        return prefs.getString(key, null)
    }

    private fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        val prefs = getSharedPreferencesForKey(key)
        return prefs.getBoolean(key, defaultValue)
    }

    private fun getInteger(key: String, defaultValue: Int = -1): Int {
        val prefs = getSharedPreferencesForKey(key)
        return prefs.getInt(key, defaultValue)
    }

    /**
     * An absent key reads as 0L, which getEventSequenceId treats as no id yet.
     */
    private fun getLong(key: String): Long {
        return getSharedPreferencesForKey(key).getLong(key, 0L)
    }

    /**
     * Moves a group's keys only when its stored visibility differs from the requested one.
     */
    fun migrateSharedPreferences(group: SharedPreferenceGroup, groupVisibility: GroupVisibility) {
        if (getGroupVisibility(group) != groupVisibility) {
            // The whole registry is passed. The migrator keeps only this group's entries, copies
            // each present key with its recorded type, removes it from the source and saves the
            // new visibility under the group key. The registry is unchanged, because it records
            // group and not store.
            val specificSharedPrefsForGroup = specificSharedPrefs.values.toList()
            sharedPreferenceMigrator.migrateSharedPreferenceGroup(
                group,
                groupVisibility,
                specificSharedPrefsForGroup,
                privateSharedPreferences,
                publicSharedPreferences
            )
        } else {
            logger.debug(
                "migrateSharedPreferences - {} already {}",
                group.name,
                groupVisibility.name
            )
        }
    }

    /**
     * Coerces a Number to the class already registered for the key, so each key keeps one stored
     * type. Values that are not numbers, unregistered keys and other registered classes such as
     * Double pass through unchanged.
     */
    private fun getAppropriateValue(key: String, value: Any?): Any? {
        val prefValue = specificSharedPrefs[key]?.let {
            when (value) {
                is Number -> {
                    when (it.valueClass) {
                        Int::class.javaObjectType.name -> value.toInt()
                        Float::class.javaObjectType.name -> value.toFloat()
                        Long::class.javaObjectType.name -> value.toLong()
                        else -> value
                    }
                }
                else -> value
            }
        }
        // prefValue is null for an unregistered key or a null value, and in both cases the input
        // is returned.
        return prefValue ?: value
    }

    private fun getSharedPreferencesForKey(key: String): SharedPreferences {
        return if (getGroupVisibilityForKey(key) == GroupVisibility.PRIVATE) {
            privateSharedPreferences
        } else {
            publicSharedPreferences
        }
    }

    /**
     * Returns the first group, in declaration order, whose case-sensitive prefix starts the key.
     * "IABTCF_TCString" gives IAB_TCF and "O7ComplianceEvent_FreshInstall" gives O7COMPLIANCE.
     * "USPrivacyString" gives null, so that key is never registered and stays in the default
     * preferences.
     */
    private fun getGroupFromKey(key: String): SharedPreferenceGroup? {
        return SharedPreferenceGroup.values().firstOrNull {
            key.startsWith(
                it.keyStart,
                ignoreCase = false
            )
        }
    }

    /**
     * Visibility is stored as the enum name in the default preferences, and an absent value means
     * PUBLIC. An unknown name makes valueOf throw IllegalArgumentException.
     */
    private fun getGroupVisibility(group: SharedPreferenceGroup): GroupVisibility {
        val visibility = publicSharedPreferences.getString(
            group.key,
            GroupVisibility.PUBLIC.name
        )
        return GroupVisibility.valueOf(visibility!!)
    }

    /**
     * Unlike save, this goes by the registry, so an unregistered key resolves to PUBLIC even when
     * its prefix names a private group.
     */
    private fun getGroupVisibilityForKey(key: String): GroupVisibility {
        val groupVisibility: GroupVisibility? = specificSharedPrefs[key]?.let {
            when (it.groupValue) {
                SharedPreferenceGroup.O7COMPLIANCE -> complianceGroupPreferenceVisibility
                SharedPreferenceGroup.IAB_TCF -> iabtcfGroupPreferenceVisibility
                SharedPreferenceGroup.IAB_US_PRIVACY_STRING -> iabUsPrivacyStringGroupPreferenceVisibility
            }
        }
        return groupVisibility ?: GroupVisibility.PUBLIC
    }

    /**
     * Serializes the whole registry to the default preferences, which is where the constructor
     * reads it back.
     */
    private fun updateSpecificSharedPreferenceMap() {
        val type = Types.newParameterizedType(
            MutableMap::class.java,
            String::class.java,
            SpecificSharedPreference::class.java
        )

        publicSharedPreferences.edit()
            .putString(
                SPECIFIC_SHARED_PREFERENCES_MAP,
                jsonParser.toJson(
                    type,
                    specificSharedPrefs
                )
            )
            .apply()
    }


    /**
     * Fetched again on each access and not cached.
     */
    private val publicSharedPreferences: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * A private-mode file named by PRIVATE_PREFERENCES_KEY.
     */
    private val privateSharedPreferences: SharedPreferences
        get() = context.getSharedPreferences(PRIVATE_PREFERENCES_KEY, Context.MODE_PRIVATE)


    /**
     * Setting null removes the key and unregisters it. The other String properties below follow
     * the same save path.
     */
    var consentString: String?
        get() = getString(IabTcfPreferenceKeys.TCF_CONSENT_STRING.key)
        set(value) {
            save(IabTcfPreferenceKeys.TCF_CONSENT_STRING.key, value)
        }

    var vendorConsents: String?
        get() = getString(IabTcfPreferenceKeys.TCF_VENDOR_CONSENTS.key)
        set(value) {
            save(IabTcfPreferenceKeys.TCF_VENDOR_CONSENTS.key, value)
        }

    var vendorLegitimateInterests: String?
        get() = getString(IabTcfPreferenceKeys.TCF_VENDOR_LEGITIMATE_INTERESTS.key)
        set(value) {
            save(IabTcfPreferenceKeys.TCF_VENDOR_LEGITIMATE_INTERESTS.key, value)
        }

    var purposeConsents: String?
        get() = getString(IabTcfPreferenceKeys.TCF_PURPOSE_CONSENTS.key)
        set(value) {
            save(IabTcfPreferenceKeys.TCF_PURPOSE_CONSENTS.key, value)
        }

    var purposeLegitimateInterests: String?
        get() = getString(IabTcfPreferenceKeys.TCF_PURPOSE_LEGITIMATE_INTERESTS.key)
        set(value) {
            save(IabTcfPreferenceKeys.TCF_PURPOSE_LEGITIMATE_INTERESTS.key, value)
        }

    var usPrivacyString: String?
        get() = getString(IabUsPrivacyStringKeys.IAB_US_PRIVACY_STRING.key)
        set(value) {
            save(IabUsPrivacyStringKeys.IAB_US_PRIVACY_STRING.key, value)
        }

    /**
     * The old key matches no group prefix, so it always lives in the default preferences and is
     * never registered.
     */
    var oldUsPrivacyString: String?
        get() = getString(IabUsPrivacyStringKeys.OLD_US_PRIVACY_STRING.key)
        set(value) {
            save(IabUsPrivacyStringKeys.OLD_US_PRIVACY_STRING.key, value)
        }

    var isOldUsPrivacyStringTransformed: Boolean
        get() = getBoolean(ComplianceInternalDataPreferenceKeys.IS_OLD_US_PRIVACY_STRING_TRANSFORMED.key)
        set(value) {
            save(ComplianceInternalDataPreferenceKeys.IS_OLD_US_PRIVACY_STRING_TRANSFORMED.key, value)
        }

    var birthYear: Int?
        get() {
            // A -3 default marks the key as absent and is turned into null. Any other stored
            // value, including -1, is returned as is. Setting null removes the key.
            val birthYear =
                getInteger(ComplianceUserDataPreferenceKeys.BIRTH_YEAR.key, -3)
            return if (birthYear != -3) birthYear else null
        }
        set(value) {
            save(ComplianceUserDataPreferenceKeys.BIRTH_YEAR.key, value)
        }

    /**
     * Returns null when the key is absent, so "not collected" stays distinct from false.
     */
    var ageLimitPassedResultsFlag: Boolean?
        get() = if (contains(ComplianceUserDataPreferenceKeys.AGE_LIMIT_PASSED.key)) getBoolean(
            ComplianceUserDataPreferenceKeys.AGE_LIMIT_PASSED.key
        ) else null
        set(value) {
            save(ComplianceUserDataPreferenceKeys.AGE_LIMIT_PASSED.key, value)
        }

    var gender: String?
        get() = getString(ComplianceUserDataPreferenceKeys.GENDER.key)
        set(value) {
            save(ComplianceUserDataPreferenceKeys.GENDER.key, value)
        }

    var optOut: Boolean
        get() = getBoolean(ComplianceUserDataPreferenceKeys.OPT_OUT.key)
        set(value) {
            save(ComplianceUserDataPreferenceKeys.OPT_OUT.key, value)
        }

    var homeCountry: String?
        get() = getString(ComplianceUserDataPreferenceKeys.HOME_COUNTRY.key)
        set(value) {
            save(ComplianceUserDataPreferenceKeys.HOME_COUNTRY.key, value)
        }

    var isObsoleteDataTransformed: Boolean
        get() = getBoolean(ComplianceInternalDataPreferenceKeys.IS_OBSOLETE_DATA_TRANSFORMED.key)
        set(value) {
            save(ComplianceInternalDataPreferenceKeys.IS_OBSOLETE_DATA_TRANSFORMED.key, value)
        }

    var isAgeLimitPassedDataTransformed: Boolean
        get() = getBoolean(ComplianceInternalDataPreferenceKeys.IS_AGE_LIMIT_PASSED_DATA_TRANSFORMED.key)
        set(value) {
            save(
                ComplianceInternalDataPreferenceKeys.IS_AGE_LIMIT_PASSED_DATA_TRANSFORMED.key,
                value
            )
        }

    var webBundleVersion: String?
        get() = getString(ComplianceInternalDataPreferenceKeys.WEB_BUNDLE_VERSION.key)
        set(value) {
            save(ComplianceInternalDataPreferenceKeys.WEB_BUNDLE_VERSION.key, value)
        }

    var isWebBundle181VersionUpdated: Boolean
        get() = getBoolean(ComplianceInternalDataPreferenceKeys.IS_WEB_BUNDLE_1_8_1_VERSION_UPDATED.key)
        set(value) {
            save(
                ComplianceInternalDataPreferenceKeys.IS_WEB_BUNDLE_1_8_1_VERSION_UPDATED.key,
                value
            )
        }

    var isWebBundleReady: Boolean
        get() = getBoolean(ComplianceInternalDataPreferenceKeys.IS_WEB_BUNDLE_READY.key)
        set(value) {
            save(ComplianceInternalDataPreferenceKeys.IS_WEB_BUNDLE_READY.key, value)
        }

    var complianceDataUpdatedTimestamp: Long
        get() = getLong(
            ComplianceInternalDataPreferenceKeys.COMPLIANCE_DATA_UPDATED_TIMESTAMP.key
        )
        set(value) {
            save(
                ComplianceInternalDataPreferenceKeys.COMPLIANCE_DATA_UPDATED_TIMESTAMP.key,
                value
            )
        }

    var cachedLimitAdTrackingEnabled: Boolean
        get() = getBoolean(ComplianceInternalDataPreferenceKeys.CACHED_LIMIT_AD_TRACKING_ENABLED.key, true)
        set(value) {
            save(ComplianceInternalDataPreferenceKeys.CACHED_LIMIT_AD_TRACKING_ENABLED.key, value)
        }

    var hasStateBeenCollected: Boolean
        get() = getBoolean(ComplianceInternalDataPreferenceKeys.HAS_STATE_BEEN_COLLECTED.key, false)
        set(value) {
            save(ComplianceInternalDataPreferenceKeys.HAS_STATE_BEEN_COLLECTED.key, value)
        }

    var lastKnownNetworkState: Boolean
        get() = getBoolean(ComplianceInternalDataPreferenceKeys.LAST_KNOWN_NETWORK_STATE.key, false)
        set(value) {
            save(ComplianceInternalDataPreferenceKeys.LAST_KNOWN_NETWORK_STATE.key, value)
        }

    var appComplianceMode: ComplianceMode
        get() {
            // Throws NullPointerException when the mode was never set, and
            // IllegalArgumentException when the stored name is unknown. The setter stores the enum
            // name.
            val complianceMode: String =
                getString(ComplianceEventPreferenceKeys.COMPLIANCE_MODE.key)!!
            return ComplianceMode.valueOf(complianceMode)
        }
        set(value) {
            save(ComplianceEventPreferenceKeys.COMPLIANCE_MODE.key, value.name)
        }

    /**
     * Every read advances and saves the id, so two reads return two different values. The setter
     * is private.
     */
    var updateStateId: Long
        get() = getEventSequenceId(ComplianceEventPreferenceKeys.UPDATE_STATE_ID.key)
        private set(id) {
            save(ComplianceEventPreferenceKeys.UPDATE_STATE_ID.key, id)
        }

    var collectionId: Long
        get() = getEventSequenceId(ComplianceEventPreferenceKeys.COLLECTION_ID.key)
        private set(id) {
            save(ComplianceEventPreferenceKeys.COLLECTION_ID.key, id)
        }

    var freshInstall: Boolean
        get() = getBoolean(ComplianceEventPreferenceKeys.FRESH_INSTALL.key)
        set(freshInstall) {
            save(ComplianceEventPreferenceKeys.FRESH_INSTALL.key, freshInstall)
        }

    var preferenceCollectionInitiator: String?
        get() = getString(ComplianceEventPreferenceKeys.PREFERENCE_COLLECTION_INITIATOR.key)
        set(initiatorName) {
            save(ComplianceEventPreferenceKeys.PREFERENCE_COLLECTION_INITIATOR.key, initiatorName)
        }

    // Returns the stored id incremented by one, or a random starting id when none is stored yet
    private fun getEventSequenceId(key: String): Long {
        // An absent key and a stored 0 both count as no id.
        val storedId = getLong(key)
        val id = if (storedId == 0L) null else storedId
        // For example, a stored 41 returns and saves 42. With none stored, a random value from 0
        // to 9,999,999 starts the sequence.
        val nextId = id?.plus(1)
            ?: Random().nextInt(10.toDouble().pow(7.0).toInt()).toLong()

        // Saving before returning makes the next read continue from this id.
        save(key, nextId)
        return nextId
    }

    companion object {
        /**
         * Names the private-mode file that privateSharedPreferences opens.
         */
        private const val PRIVATE_PREFERENCES_KEY = "O7CompliancePrivateHiddenPreferences"
        /**
         * The default-preferences key under which the registry JSON is kept.
         */
        private const val SPECIFIC_SHARED_PREFERENCES_MAP = "O7Compliance_SpecificSharedPrefsMap"
    }
}
