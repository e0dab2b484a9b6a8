package com.ixtenix.compliance.core.data.internal.sharedpreferences

import android.content.SharedPreferences

/**
 * A utility class for migrating compliance-related SharedPreferences between private and public storage.
 * It handles the logic for moving data when the visibility of a [SharedPreferenceGroup] changes,
 * supporting various data types (Int, String, Float, Boolean, Long).
 */
class SharedPreferenceMigrator {
    /**
     * Migrates a specific [SharedPreferenceGroup] based on the provided [newGroupVisibility].
     * It identifies relevant [SpecificSharedPreference] entries from the [groupSharedPreference] list
     * that belong to the given [group] and then performs the migration between [privateSharedPreferences]
     * and [publicSharedPreferences].
     *
     * @param group The [SharedPreferenceGroup] to migrate.
     * @param newGroupVisibility The target [GroupVisibility] (e.g., PRIVATE or PUBLIC).
     * @param groupSharedPreference A list of all [SpecificSharedPreference] instances, from which relevant ones will be filtered.
     * @param privateSharedPreferences The [SharedPreferences] instance for the private storage.
     * @param publicSharedPreferences The [SharedPreferences] instance for the public storage.
     */
    fun migrateSharedPreferenceGroup(
        group: SharedPreferenceGroup,
        newGroupVisibility: GroupVisibility,
        groupSharedPreference: List<SpecificSharedPreference>,
        privateSharedPreferences: SharedPreferences,
        publicSharedPreferences: SharedPreferences
    ) {
        // Only entries of the requested group move; the rest of the list is ignored.
        val finalGroupList = groupSharedPreference.filter { it.groupValue == group }
        // PRIVATE pulls values from public into private storage; any other visibility pushes
        // private into public.
        if (newGroupVisibility == GroupVisibility.PRIVATE) {
            migrate(finalGroupList, publicSharedPreferences, privateSharedPreferences)
        } else {
            migrate(finalGroupList, privateSharedPreferences, publicSharedPreferences)
        }
        // The visibility marker is always written to public storage, even when nothing moved, so
        // later reads find it in one place.
        publicSharedPreferences.edit().putString(group.key, newGroupVisibility.name).apply()
    }

    /**
     * Migrates a list of [SpecificSharedPreference] entries from a source [SharedPreferences] to a destination [SharedPreferences]
     * The method checks if the preference exists in the `from` SharedPreferences, retrieves its value based on its type,
     * and stores it in the `to` SharedPreferences.
     *
     * @param groupSharedPreference The list of [SpecificSharedPreference] entries to be migrated.
     * @param from The source [SharedPreferences] from where the preferences are to be migrated.
     * @param to The destination [SharedPreferences] where the preferences are to be stored.
     *
     */
    private fun migrate(
        groupSharedPreference: List<SpecificSharedPreference>,
        from: SharedPreferences,
        to: SharedPreferences
    ) {
        // Both editors are created once and reused; each apply below commits whatever has been put
        // or removed so far.
        val editor = to.edit()
        val fromEditor = from.edit()
        // Keys absent from the source are skipped, leaving any destination value untouched.
        groupSharedPreference.forEach { preference ->
            if (from.contains(preference.key)) {
                // The match uses boxed class names such as java.lang.Integer, the form create()
                // records. An unmatched name copies nothing but the key is still removed below,
                // losing that value.
                when (preference.valueClass) {
                    // The -1 default is never returned, because contains() was checked above.
                    Int::class.javaObjectType.name ->
                        editor.putInt(
                            preference.key,
                            from.getInt(preference.key, -1)
                        )

                    String::class.java.name ->
                        editor.putString(
                            preference.key,
                            from.getString(preference.key, null)
                        )

                    Float::class.javaObjectType.name ->
                        editor.putFloat(
                            preference.key,
                            from.getFloat(preference.key, -1F)
                        )

                    Boolean::class.javaObjectType.name ->
                        editor.putBoolean(
                            preference.key,
                            from.getBoolean(preference.key, false)
                        )

                    Long::class.javaObjectType.name ->
                        editor.putLong(
                            preference.key,
                            from.getLong(preference.key, -1L)
                        )
                }
                // The source entry is removed before the destination apply, so the value exists
                // only in the pending destination write until it lands.
                fromEditor.remove(preference.key).apply()
                editor.apply()
            }
        }
    }
}
