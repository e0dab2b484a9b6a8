/*
 * Shared constants: the base compliance config version and collector id "all".
 */
@file:JvmName("ComplianceKt")

package com.ixtenix.compliance.api

const val BASE_COMPLIANCE_CONFIG_VERSION = "2.3.0"

const val ALL = "all"
