/*
 * Keeps an unpacked compliance web bundle in the app's files directory under public/o7compliance,
 * and records its version and a readiness flag in shared preferences. On construction it unpacks
 * the zip shipped in assets if that folder is missing. Through the BaseUpdater overrides,
 * shouldUpdateState compares the stored version with the bundled one and with the preference
 * collectors in the persisted module config. doUpdate then either reopens the bundled zip or
 * downloads the highest collector's content, wipes the folder and unpacks the new zip. doUpdate
 * clears the readiness flag first and sets it again only after a successful unpack or a failed
 * minor-change download.
 */
package com.ixtenix.compliance.core.state.updater

import android.content.Context
import com.ixtenix.compliance.api.data.SubjectContext
import com.ixtenix.compliance.api.service.analytics.AnalyticsService
import com.ixtenix.compliance.api.service.networking.NetworkRequestType
import com.ixtenix.compliance.api.service.networking.NetworkingService
import com.ixtenix.compliance.core.analytics.DataType
import com.ixtenix.compliance.core.analytics.DataUpdateMode
import com.ixtenix.compliance.core.analytics.ExceptionWebAppUpdater
import com.ixtenix.compliance.core.data.internal.persistence.JsonParser
import com.ixtenix.compliance.core.data.internal.persistence.PersistenceDataController
import com.ixtenix.compliance.core.data.internal.persistence.model.SubjectPreferenceCollector
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import com.ixtenix.compliance.core.state.RetryException
import com.ixtenix.compliance.core.state.RetryUtils
import com.ixtenix.compliance.core.state.SemanticVersionComparator
import com.ixtenix.compliance.core.state.ZipUtils
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import java.io.File
import java.io.InputStream
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Asset name of the bundled zip, opened both at construction and whenever doUpdate takes the local
 * bundle.
 */
private const val COMPLIANCE_FUL_FILE_NAME_ZIP = "o7compliance-1.9.3.zip"
private const val COMPLIANCE_FUL_FILE_NAME = "o7compliance-1.9.3"

/**
 * Version stored after unpacking the bundled zip, and the ceiling at or below which the bundled
 * zip is preferred over a download.
 */
private const val COMPLIANCE_HARDCODED_BUNDLE_VERSION = "1.9.3"

/**
 * Name of the unpack target folder, resolved as filesDir/public/o7compliance.
 */
private const val COMPLIANCE_FILE_NAME = "o7compliance"

class ComplianceWebAppUpdater(
    private val analyticsService: AnalyticsService,
    jsonParser: JsonParser,
    private val context: Context,
    private val networkingService: NetworkingService,
    private val sharedPreferencesDataProvider: SharedPreferencesDataProvider,
    private val persistenceDataController: PersistenceDataController
) : BaseUpdater(analyticsService, sharedPreferencesDataProvider, jsonParser) {

    private val log: Logger = LoggerFactory.getLogger("O7Compliance")
    private val publicDir = File(context.filesDir, "public")
    private val complianceFolder = File(publicDir, COMPLIANCE_FILE_NAME)

    /**
     * Runs once per instance, before any update call, so the folder and the stored version exist
     * when the remote config is compared.
     */
    init {
        // Drop a bundle left over from before the 1.8.1 update so the local one gets unpacked again
        if (!sharedPreferencesDataProvider.isWebBundle181VersionUpdated) {
            val isDeleted = complianceFolder.deleteRecursively()
            if (isDeleted) {
                log.debug("init - isWebBundle181VersionUpdated - deleting existing compliance bundle")
            } else {
                analyticsService.sendEvent(
                    ExceptionWebAppUpdater("init-delete-recursive-fail")
                )
                FelisErrorReporting.reportBreadcrumb("[ComplianceWebAppUpdater] WebBundle18 delete failed")
            }
        }
        // Both a fresh install and a successful delete above lead here, so the bundled zip is
        // unpacked and its version recorded; on failure no version is written, and
        // shouldUpdateState then always returns false.
        if (!complianceFolder.exists()) {
            complianceFolder.mkdirs()
            val path = context.resources.assets.open(COMPLIANCE_FUL_FILE_NAME_ZIP)
            val isUnpacked = ZipUtils.unpackZip(path, complianceFolder.absolutePath)
            if (isUnpacked) {
                sharedPreferencesDataProvider.isWebBundleReady = true
                sharedPreferencesDataProvider.webBundleVersion =
                    COMPLIANCE_HARDCODED_BUNDLE_VERSION
                sharedPreferencesDataProvider.isWebBundle181VersionUpdated = true

            } else {
                analyticsService.sendEvent(
                    ExceptionWebAppUpdater("init-unpack-fail")
                )
                FelisErrorReporting.reportBreadcrumb("[ComplianceWebAppUpdater] WebBundle unpack not successful")
            }
            log.debug("init - unpack local (v$COMPLIANCE_HARDCODED_BUNDLE_VERSION) - isUnpacked = {}", isUnpacked)
        }
    }

    /**
     * Fixed classification values handed to BaseUpdater.
     */
    override val updatePart: UpdatePart = UpdatePart.SECOND
    override val dataType: DataType = DataType.PREFERENCE_COLLECTOR_WEBAPP_BUNDLE

    private val versionComparator = SemanticVersionComparator()

    /**
     * Returns null until some unpack has succeeded.
     */
    private fun getCurrentUnzippedComplianceBundleVersion() =
        sharedPreferencesDataProvider.webBundleVersion

    /**
     * Returns the collector whose version is strictly above the stored version and above every
     * earlier collector, or null if none is newer. Example with stored 1.9.3 and collectors 1.9.1,
     * 2.0.0, 2.0.0: 1.9.1 is skipped, the first 2.0.0 raises the bound and is kept, and the second
     * 2.0.0 is not greater, so the first one is returned.
     */
    private fun getHighestVersionPreferenceCollector(): SubjectPreferenceCollector? {
        val preferenceCollectors =
            persistenceDataController.complianceModuleConfig.subjectPreferenceCollectors
        var highestVersionPreferenceCollector: SubjectPreferenceCollector? = null
        preferenceCollectors?.let {
            // Assumes a stored version exists; shouldUpdateState checks for null before calling
            // here.
            var upperBound = getCurrentUnzippedComplianceBundleVersion()!!
            log.debug("highestVersionPreferenceCollector - currentUnzippedComplianceBundleVersion = {}", upperBound)
            preferenceCollectors.forEach {
                if (versionComparator.compare(it.version, upperBound) > 0) {
                    upperBound = it.version
                    highestVersionPreferenceCollector = it
                }
            }
            log.debug("highestVersionPreferenceCollector - version = {}", upperBound)
        }
        return highestVersionPreferenceCollector
    }

    /**
     * Example: a stored 1.8.0 is below the bundled 1.9.3 and differs from it, so the bundled zip
     * alone triggers an update. A stored 1.9.3 triggers one only if some collector is newer. With
     * no stored version, no update is ever requested.
     */
    override fun shouldUpdateState(subjectContext: SubjectContext): Boolean {
        val currentUnzippedVersion = getCurrentUnzippedComplianceBundleVersion()
        if (currentUnzippedVersion != null) {
            if (shouldTakeLocalWebBundle(currentUnzippedVersion) && currentUnzippedVersion != COMPLIANCE_HARDCODED_BUNDLE_VERSION) {
                log.debug("shouldUpdateState with local hardcoded version - compliance path different - old {} vs new {}, updating", currentUnzippedVersion, COMPLIANCE_HARDCODED_BUNDLE_VERSION)
                return true
            }
            getHighestVersionPreferenceCollector()?.let {
                log.debug("shouldUpdateState with version from remote config - compliance path different - old {} vs new {}, updating", currentUnzippedVersion, it.version)
                return true
            }
        }
        return false
    }

    /**
     * True when the bundled version is at least the given one, meaning a download would not be
     * newer.
     */
    private fun shouldTakeLocalWebBundle(version: String) =
        versionComparator.compare(COMPLIANCE_HARDCODED_BUNDLE_VERSION, version) >= 0

    /**
     * Same test applied to a collector's version, used by doUpdate to skip downloads that would
     * not be newer than the bundled zip.
     */
    private fun shouldTakeLocalWebBundle(subjectPreferenceCollector: SubjectPreferenceCollector) =
        versionComparator.compare(
            COMPLIANCE_HARDCODED_BUNDLE_VERSION,
            subjectPreferenceCollector.version
        ) >= 0

    private fun getLocalWebBundleInputStream(): InputStream {
        return context.resources.assets.open(COMPLIANCE_FUL_FILE_NAME_ZIP)
    }

    /**
     * Chooses the request style from the comparator's classification of the collector version
     * against the stored one. Only MAJOR and MINOR are handled, and any other result throws.
     */
    private suspend fun getRemoteWebBundleInputStream(
        subjectPreferenceCollector: SubjectPreferenceCollector
    ): InputStream {
        return when (versionComparator.getHigherVersion(
            subjectPreferenceCollector.version,
            getCurrentUnzippedComplianceBundleVersion()!!
        )) {
            SemanticVersionComparator.SemanticVersions.MAJOR -> makeRequestForMajorVersionChange(
                subjectPreferenceCollector.content
            )
            SemanticVersionComparator.SemanticVersions.MINOR -> makeRequestForMinorVersionChange(
                subjectPreferenceCollector.content
            )
            else -> throw IllegalStateException()
        }
    }

    /**
     * A major change is fetched through RetryUtils.retryWithBackoff, so transient failures are
     * retried before an exception reaches doUpdate.
     */
    private suspend fun makeRequestForMajorVersionChange(contentPath: String): InputStream {
        return RetryUtils.retryWithBackoff {
            networkingService
                .fetch(
                    NetworkRequestType.GET,
                    contentPath
                )
        }
    }

    /**
     * A minor change is fetched once. On any failure the readiness flag cleared by doUpdate is set
     * again, so the already unpacked bundle is still reported usable, and the exception is
     * rethrown.
     */
    private suspend fun makeRequestForMinorVersionChange(contentPath: String): InputStream {
        try {
            return networkingService
                .fetch(
                    NetworkRequestType.GET,
                    contentPath
                )
        } catch (e: RetryException) {
            sharedPreferencesDataProvider.isWebBundleReady = true
            throw e
        } catch (e: Exception) {
            sharedPreferencesDataProvider.isWebBundleReady = true
            throw e
        }
    }


    override suspend fun doUpdate(subjectContext: SubjectContext): DataUpdateMode {
        // Marks the bundle unavailable while the folder may be missing or half written.
        sharedPreferencesDataProvider.isWebBundleReady = false
        val inputStream: InputStream
        val updateMode: DataUpdateMode
        val version: String?
        val highestVersionPreferenceCollector = getHighestVersionPreferenceCollector()
        // Example with a stored 1.8.0 and a collector at 1.9.0: that collector is returned, but
        // 1.9.3 is at least 1.9.0, so the bundled zip is used instead of downloading an older one.
        if (highestVersionPreferenceCollector == null || shouldTakeLocalWebBundle(highestVersionPreferenceCollector)) {
            log.debug("doUpdate - take local hardcoded bundle (v$COMPLIANCE_HARDCODED_BUNDLE_VERSION)")
            updateMode = DataUpdateMode.LOCAL
            version = COMPLIANCE_HARDCODED_BUNDLE_VERSION
            inputStream = getLocalWebBundleInputStream()
        } else {
            log.debug("doUpdate - get remote bundle (v${highestVersionPreferenceCollector.version})")
            updateMode = DataUpdateMode.REMOTE
            version = highestVersionPreferenceCollector.version
            inputStream = getRemoteWebBundleInputStream(highestVersionPreferenceCollector)
        }

        // The stream is obtained before the folder is deleted, so a failed download throws while
        // the previous bundle is still on disk.
        val isDeleted = complianceFolder.deleteRecursively()
        if (isDeleted) {
            complianceFolder.mkdirs()
            val isUnpacked = ZipUtils.unpackZip(inputStream, complianceFolder.absolutePath)
            // The version and readiness are written together only on success; after a failed
            // unpack the flag stays false and the old version remains recorded.
            if (isUnpacked) {
                sharedPreferencesDataProvider.apply {
                    webBundleVersion = version
                    isWebBundleReady = true
                }
            } else {
                FelisErrorReporting.reportBreadcrumb("[ComplianceWebAppUpdater] update unpack failed")
                analyticsService.sendEvent(
                    ExceptionWebAppUpdater("update-unpack-fail")
                )
            }
            log.debug("updateState - isUnpacked = {}", isUnpacked)
        } else {
            FelisErrorReporting.reportBreadcrumb("[ComplianceWebAppUpdater] update delete failed")
            analyticsService.sendEvent(
                ExceptionWebAppUpdater("update-delete-recursive-fail")
            )
        }
        // Reports LOCAL or REMOTE from the branch taken, even when the delete or unpack failed.
        return updateMode
    }
}
