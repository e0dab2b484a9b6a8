/*
 * Adds to the shared checker base a consent test for vendors outside IAB: a fixed set of ids
 * always passes, and any other id is looked up in the persisted non-IAB vendor list and passes
 * only when its entry holds consent.
 */
package com.ixtenix.compliance.core.checker.regulation

import com.ixtenix.compliance.core.checker.BaseComplianceChecker
import com.ixtenix.compliance.core.checker.evaluator.factory.EvaluatorFactory
import com.ixtenix.compliance.core.data.internal.SystemDataProvider
import com.ixtenix.compliance.core.data.internal.persistence.PersistenceDataController
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider

abstract class BaseNonIabComplianceChecker(
    systemDataProvider: SystemDataProvider,
    persistenceDataController: PersistenceDataController,
    sharedPreferencesData: SharedPreferencesDataProvider,
    factory: EvaluatorFactory
) : BaseComplianceChecker(systemDataProvider, persistenceDataController, sharedPreferencesData, factory) {

    protected fun isNonIabVendorAllowed(vendorId: String?): Boolean {
        return if (vendorId != null) {
            // Only the first list entry with a matching id counts, and an id with no entry falls
            // to the false default.
            when (vendorId) {
                // These vendors are always allowed, regardless of the stored non-IAB consent
                "Gamecenter",
                "DreamingOf13plus",
                "Firebase",
                "AppsFlyer",
                "Subscription",
                "YouTube"
                -> true

                else ->
                    persistenceDataController.nonIabVendorList.firstOrNull { it.id == vendorId }?.consent
                        ?: false
            }
        } else {
            // A null vendor id is allowed without any lookup.
            true
        }
    }
}
