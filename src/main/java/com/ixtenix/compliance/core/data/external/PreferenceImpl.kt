/*
 * Implements Preferences from several sources: the subject's birth year and gender, the active
 * regulation in the persisted config, advertising ID data from SystemDataProvider, and age-limit
 * results. Each call that needs compliance state creates a fresh checker from the factory, so
 * results follow the current configuration rather than a value cached here.
 */
package com.ixtenix.compliance.core.data.external

import com.ixtenix.compliance.api.data.AdvertisingIdInfo
import com.ixtenix.compliance.api.data.Preferences
import com.ixtenix.compliance.api.data.SubjectData
import com.ixtenix.compliance.core.checker.BaseComplianceChecker
import com.ixtenix.compliance.core.checker.factory.ComplianceCheckerFactory
import com.ixtenix.compliance.core.data.internal.SystemDataProvider
import com.ixtenix.compliance.core.data.internal.persistence.PersistenceDataController
import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceChecks
import com.ixtenix.compliance.core.data.internal.persistence.model.Regulations
import com.ixtenix.compliance.core.data.internal.subject.InternalSubjectPreferenceData

import org.slf4j.LoggerFactory

internal class PreferenceImpl(
    private val systemDataProvider: SystemDataProvider,
    private val internalSubjectPreferenceData: InternalSubjectPreferenceData,
    private val dataController: PersistenceDataController,
    private val checkerFactory: ComplianceCheckerFactory
) : Preferences {

    private val log = LoggerFactory.getLogger("O7Compliance")

    override fun getSubjectData(requester: SubjectData.Requester): SubjectData? {
        val checker = checkerFactory.createComplianceChecker()
        // Internal sharing and advertising sharing are checked separately, and the advertising
        // check is made for the requester's vendorId.
        val allowStatus = when (requester) {
            is SubjectData.Requester.INTERNAL -> checker.isInternalUserDataSharingAllowed()
            is SubjectData.Requester.ADVERTISING ->
                checker.isAdvertisingUserDataSharingAllowed(requester.vendorId)
        }
        // Returns null when sharing is not allowed for this requester, and the logged value is
        // then null as well.
        return SubjectData(
            birthYear = internalSubjectPreferenceData.birthYear,
            gender = internalSubjectPreferenceData.gender,
        ).takeIf { allowStatus.value }.also {
            log.debug("SubjectData = {}", it.toString())
        }
    }

    /**
     * Falls back to the name of Regulations.DEFAULT when the config has no active regulation.
     */
    override fun getCurrentRegulation(): String =
        dataController.complianceModuleConfig.activeRegulation?.name ?: Regulations.DEFAULT.name

    override val advertisingIdInfo: AdvertisingIdInfo?
        get() = systemDataProvider.advertisingIdInfo.also {
            log.debug("advertisingId = {}", it)
        }

    override suspend fun requireAdvertisingIdInfo(): AdvertisingIdInfo? =
        systemDataProvider.requireAdvertisingIdInfo()

    override fun isCurrentAppAgeLimitPassed(): Boolean? {
        log.debug("isCurrentAppAgeLimitPassed")
        // Requires the factory to return a BaseComplianceChecker, or the cast throws
        // ClassCastException; the result is nullable, unlike the overall isAgeLimitPassed value.
        return (checkerFactory.createComplianceChecker() as BaseComplianceChecker)
            .isAgeLimitPassedForCheck(ComplianceChecks.AGE_LIMIT_PASSED)
    }
}
