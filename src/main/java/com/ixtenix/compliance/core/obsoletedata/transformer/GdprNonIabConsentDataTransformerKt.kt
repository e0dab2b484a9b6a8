/*
 * Legacy consent preferences file and key names, and the GDPR collector id.
 */
package com.ixtenix.compliance.core.obsoletedata.transformer

internal const val SHARED_PREFERENCES_NAME = "consent_preferences"
internal const val SHARED_PREF_CONSENT_MAP = "consent_providers"
internal const val CONSENT_GDPR = "consent_gdpr"
