/*
 * Holds vendor info as string pairs, empty map by default.
 */
package com.ixtenix.compliance.api.data

data class VendorInfo(val infoMap: Map<String, String> = mapOf())
