/*
 * Debug data with an optional isOverriddenGrid string, null by default.
 */
package com.ixtenix.felis.core.config.domain

data class DebugInfo(val isOverriddenGrid: String? = null)
