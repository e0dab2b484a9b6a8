/*
 * Chooses and builds the ComplianceChecker for the regulation in force. The protected compliance
 * mode, read from shared preferences, is checked first and forces the DEFAULT branch. Otherwise
 * the active regulation comes from the persisted module config, where a null value also maps to
 * DEFAULT. Every checker receives the same four collaborators held by this factory.
 * createComplianceChecker asks for both values on each call and returns a newly constructed
 * checker.
 */
package com.ixtenix.compliance.core.checker.factory

import com.ixtenix.compliance.api.ComplianceChecker
import com.ixtenix.compliance.core.analytics.ComplianceMode
import com.ixtenix.compliance.core.checker.evaluator.factory.EvaluatorFactory
import com.ixtenix.compliance.core.checker.regulation.CcpaComplianceChecker
import com.ixtenix.compliance.core.checker.regulation.CoppaComplianceChecker
import com.ixtenix.compliance.core.checker.regulation.GdprComplianceChecker
import com.ixtenix.compliance.core.checker.regulation.LgpdComplianceChecker
import com.ixtenix.compliance.core.checker.regulation.ProtectedModeComplianceChecker
import com.ixtenix.compliance.core.checker.regulation.RotwComplianceChecker
import com.ixtenix.compliance.core.data.internal.SystemDataProvider
import com.ixtenix.compliance.core.data.internal.persistence.PersistenceDataController
import com.ixtenix.compliance.core.data.internal.persistence.model.Regulations
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider

class DefaultComplianceCheckerFactory(
    private val systemDataProvider: SystemDataProvider,
    private val persistenceDataController: PersistenceDataController,
    private val sharedPreferencesDataProvider: SharedPreferencesDataProvider,
    private val evaluatorFactory: EvaluatorFactory,
) : ComplianceCheckerFactory {
    /**
     * Example: PROTECTED mode with GDPR stored still yields ProtectedModeComplianceChecker,
     * because the mode check runs before the stored regulation is read.
     */
    override fun createComplianceChecker(): ComplianceChecker {
        val activeRegulation =
            if (isProtectedMode()) {
                Regulations.DEFAULT
            } else {
                getCurrentActiveRegulation()
            }
        // The when has no else branch and is used as an expression, so a new Regulations value
        // stops compilation until a branch is added here.
        return when (activeRegulation) {
            Regulations.GDPR ->
                GdprComplianceChecker(
                    systemDataProvider,
                    persistenceDataController,
                    sharedPreferencesDataProvider,
                    evaluatorFactory
                )
            Regulations.LGPD ->
                LgpdComplianceChecker(
                    systemDataProvider,
                    persistenceDataController,
                    sharedPreferencesDataProvider,
                    evaluatorFactory
                )
            Regulations.COPPA ->
                CoppaComplianceChecker(
                    systemDataProvider,
                    persistenceDataController,
                    sharedPreferencesDataProvider,
                    evaluatorFactory
                )
            Regulations.CCPA ->
                CcpaComplianceChecker(
                    systemDataProvider,
                    persistenceDataController,
                    sharedPreferencesDataProvider,
                    evaluatorFactory
                )
            Regulations.ROTW ->
                RotwComplianceChecker(
                    systemDataProvider,
                    persistenceDataController,
                    sharedPreferencesDataProvider,
                    evaluatorFactory
                )
            // DEFAULT is reached by protected mode, a null stored regulation or a stored DEFAULT,
            // and all three map to the protected-mode checker.
            Regulations.DEFAULT ->
                ProtectedModeComplianceChecker(
                    systemDataProvider,
                    persistenceDataController,
                    sharedPreferencesDataProvider,
                    evaluatorFactory
                )
        }
    }

    private fun getCurrentActiveRegulation(): Regulations {
        // A config with no active regulation set falls back to DEFAULT.
        return persistenceDataController.complianceModuleConfig.activeRegulation
            ?: Regulations.DEFAULT
    }

    private fun isProtectedMode(): Boolean {
        // Only PROTECTED matches, so any other mode or a null value lets the stored regulation
        // decide.
        return sharedPreferencesDataProvider.appComplianceMode == ComplianceMode.PROTECTED
    }
}
