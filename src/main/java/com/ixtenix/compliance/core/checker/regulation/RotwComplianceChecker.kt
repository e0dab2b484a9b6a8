/*
 * Keeps every CoppaComplianceChecker decision except app rating, which is always allowed here.
 */
package com.ixtenix.compliance.core.checker.regulation

import com.ixtenix.compliance.api.data.ComplianceCheckResult
import com.ixtenix.compliance.core.checker.evaluator.factory.EvaluatorFactory
import com.ixtenix.compliance.core.data.internal.SystemDataProvider
import com.ixtenix.compliance.core.data.internal.persistence.PersistenceDataController
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider

/**
 * Class containing business logic of checking compliance results for the ROTW regulations.
 */
class RotwComplianceChecker(
    systemDataProvider: SystemDataProvider,
    dataController: PersistenceDataController,
    sharedPreferencesData: SharedPreferencesDataProvider,
    evaluatorFactory: EvaluatorFactory
) : CoppaComplianceChecker(systemDataProvider, dataController, sharedPreferencesData, evaluatorFactory) {

    /**
     * Returns a new allowed result without any stored check or age evaluation, replacing the
     * inherited app rating check.
     */
    override fun isAppRatingAllowed(vendorId: String?): ComplianceCheckResult {
        return ComplianceCheckResult(true)
    }
}
