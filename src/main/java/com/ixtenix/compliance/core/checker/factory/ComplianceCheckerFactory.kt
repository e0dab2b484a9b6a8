/*
 * Contract for code that builds and returns a ComplianceChecker.
 */
package com.ixtenix.compliance.core.checker.factory

import com.ixtenix.compliance.api.ComplianceChecker

interface ComplianceCheckerFactory {

    fun createComplianceChecker(): ComplianceChecker
}
