package com.ixtenix.compliance.core.collector

/**
 * Enum that represents all possible preference collection initiators.
 */
enum class Initiator(val tag: String) {
    /**
     * initiator is when the user opens the preference settings
     */
    PREFERENCE_SETTINGS("preference-settings"),

    /**
     * initiator is a fresh install of the app
     */
    INSTALL("fresh-install"),

    /**
     * initiator is when a previously started preference collection was not completed
     */
    INCOMPLETE_COLLECTION("incomplete-collection"),

    /**
     * initiator is when a new legislation applies; also used when no initiator is given
     */
    LEGISLATION("new-legislation"),

    /**
     * initiator is when preferences are migrated from an older version
     */
    PREFERENCES_MIGRATION("preferences-migration")
}
