/*
 * Turns connectivity test data into a ConnectivityTest holding its URL list; null input yields
 * null.
 */
package com.ixtenix.felis.core.config.mapping

import com.ixtenix.felis.core.config.domain.ConnectivityTest
import com.ixtenix.felis.core.config.dto.ConnectivityTestData

fun ConnectivityTestData?.toConnectivityTest(): ConnectivityTest? {
    return this?.let {
        ConnectivityTest(
            urls = it.urlList
        )
    }
}
