/*
 * Holds the list of URLs used for a connectivity test.
 */
package com.ixtenix.felis.core.config.domain

data class ConnectivityTest(
    val urls: List<String>
)
