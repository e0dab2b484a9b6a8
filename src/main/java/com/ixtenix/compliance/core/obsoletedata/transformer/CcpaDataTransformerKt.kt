/*
 * Legacy tracking file and key names, and the CCPA collector id.
 */
package com.ixtenix.compliance.core.obsoletedata.transformer

internal const val TRACKING_PREF_FILE = "AdTracking"
internal const val TRACKING_ENABLED_KEY = "enabled"
internal const val CCPPA_OPT_OUT = "consent_ccpa"
