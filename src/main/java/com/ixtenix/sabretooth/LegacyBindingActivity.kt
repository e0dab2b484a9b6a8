package com.ixtenix.sabretooth

/**
 * Log tag kept at file level for the binding activity.
 */
private const val TAG = "LegacyBindingActivity"
