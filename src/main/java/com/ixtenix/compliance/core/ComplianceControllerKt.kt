/*
 * Defines the logger name shared by the compliance core's loggers.
 */
package com.ixtenix.compliance.core

internal const val O7_COMPLIANCE_LOGGER = "O7Compliance"
