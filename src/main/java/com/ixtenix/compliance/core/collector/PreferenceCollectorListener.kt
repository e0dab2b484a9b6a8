package com.ixtenix.compliance.core.collector

/**
 * Listener for the progress of preference collection
 */
interface PreferenceCollectorListener {
    /**
     * Called when preference collection is done
     */
    fun onPreferencesCollected()

    /**
     * Called whenever a preference collector finished successfully
     */
    fun onPreferenceCollectorSuccessful()
}
