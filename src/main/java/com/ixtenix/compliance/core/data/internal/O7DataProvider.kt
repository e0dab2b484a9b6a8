/*
 * Exposes a nullable stored identifier, implemented by O7DataController.
 */
package com.ixtenix.compliance.core.data.internal

interface O7DataProvider {
    val firebaseId: String?
}
