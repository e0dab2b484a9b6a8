package com.ixtenix.felis.core.info.uid.provider

// @formatter:off
private const val PROVIDER_NAME = "FileProvider"
// @formatter:on
