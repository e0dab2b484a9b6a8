/*
 * Keeps the persisted global vendor list current by comparing its version with one announced in
 * the persisted compliance config. shouldUpdateState requires a preference collector with the
 * consent_tcf20 id, and seeds the persisted list from a bundled asset when it has no version yet.
 * It returns true only when a collector payload carries a strictly higher gVLV value. doUpdate
 * then downloads, parses and persists the list and reports a remote update.
 */
package com.ixtenix.compliance.core.state.updater

import android.content.Context
import android.content.res.AssetManager

import com.ixtenix.compliance.api.data.SubjectContext
import com.ixtenix.compliance.api.service.analytics.AnalyticsService
import com.ixtenix.compliance.api.service.networking.NetworkRequestType
import com.ixtenix.compliance.api.service.networking.NetworkingService
import com.ixtenix.compliance.core.analytics.DataType
import com.ixtenix.compliance.core.analytics.DataUpdateMode
import com.ixtenix.compliance.core.data.internal.persistence.JsonParser
import com.ixtenix.compliance.core.data.internal.persistence.PersistenceDataController
import com.ixtenix.compliance.core.data.internal.persistence.model.tcf.GlobalVendorList
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import com.ixtenix.compliance.core.state.RetryUtils

import java.io.BufferedReader

import org.slf4j.Logger
import org.slf4j.LoggerFactory

private const val COMPLIANCE_GLOBAL_VENDOR_LIST_LOCAL_JSON = "globalVendorList.json"
private const val COMPLIANCE_CONSENT_TCF20_PREFERENCE_COLLECTOR = "consent_tcf20"
private const val COMPLIANCE_DATA_GLOBAL_VENDOR_LIST_VERSION = "gVLV"
private const val URL = "/vendor-list.json"

internal class GlobalVendorListUpdater(
  analyticsService: AnalyticsService,
  private val context: Context,
  private val networkingService: NetworkingService,
  private val sharedPreferencesDataProvider: SharedPreferencesDataProvider,
  private val persistenceDataController: PersistenceDataController,
  private val jsonParser: JsonParser,
) : BaseUpdater(analyticsService, sharedPreferencesDataProvider, jsonParser) {
  override val updatePart = UpdatePart.SECOND
  private val log: Logger = LoggerFactory.getLogger("O7Compliance")
  override val dataType: DataType
    get() = DataType.GDPR_TCF20_GLOBAL_VENDOR_LIST

  override suspend fun doUpdate(subjectContext: SubjectContext): DataUpdateMode {
    // The GET to /vendor-list.json goes through RetryUtils.retryWithBackoff, so a failing fetch is
    // retried there rather than in this method.
    val inputStream = RetryUtils.retryWithBackoff {
      networkingService.fetch(
        type = NetworkRequestType.GET,
        url = URL,
      )
    }
    // If toObject yields null, the !! throws before anything is persisted, and REMOTE is never
    // returned for that attempt.
    val globalVendorList = inputStream.toObject(GlobalVendorList::class.java)!!
    persistenceDataController.persistGlobalVendorListData(globalVendorList)
    return DataUpdateMode.REMOTE
  }

  // Updated only if TCFv2.0 is active && the remote GVL version is newer than the one in local data
  override fun shouldUpdateState(subjectContext: SubjectContext): Boolean {
    // Without a TCF v2.0 collector the list is neither seeded nor compared.
    if (!isTcfv20ConsentToolPresent()) {
      log.debug("shouldUpdateState - TCF v2.0 consent tool not present")
      return false
    }

    // Check if local storage data of Global Vendor List is persisted
    // If not, persist the one from local file
    if (persistenceDataController.globalVendorList.vendorListVersion == null) {
      // Seeding here means the version read on the next line comes from the bundled asset on first
      // use.
      persistLocalFile()
    }

    // This !! holds only if the bundled asset carries a vendorListVersion; otherwise it throws.
    val localGvlVersion = persistenceDataController.globalVendorList.vendorListVersion!!
    val remoteGvlVersion = getRemoteGvlVersion()
    // For example, local 40 and remote 41 gives true, while remote 40, 39 or null gives false, so
    // an equal or older remote version never triggers an update.
    if (remoteGvlVersion != null && remoteGvlVersion > localGvlVersion) {
      log.debug(
        "shouldUpdateState - localGvlVersion = {}, remoteGvlVersion = {}",
        localGvlVersion,
        remoteGvlVersion,
        )
      return true
    }
    return false
  }

  private fun persistLocalFile() {
    val assets = context.resources.assets
    val localGlobalVendorList = readFile(assets, COMPLIANCE_GLOBAL_VENDOR_LIST_LOCAL_JSON)
    val gvl = GlobalVendorList::class.java
    // A bundled file that parses to null makes this !! throw, and nothing is persisted.
    val globalVendorList = jsonParser.fromJson(gvl, localGlobalVendorList)!!
    persistenceDataController.persistGlobalVendorListData(globalVendorList)
  }

  // Returns the GVL version from the payload of the persisted config's preference collectors, or null if none has it
  private fun getRemoteGvlVersion(): Int? {
    // A config without collectors counts as having no remote version.
    val subjectPreferenceCollectors = persistenceDataController.complianceModuleConfig.subjectPreferenceCollectors ?: return null

    // Only the first collector whose payload holds the gVLV key is used, even if later ones also
    // hold it.
    val tcf = subjectPreferenceCollectors.find { subjectPreferenceCollector ->
      subjectPreferenceCollector.payload?.containsKey(COMPLIANCE_DATA_GLOBAL_VENDOR_LIST_VERSION) == true
    } ?: return null

    // The stored value must already be an Int for this cast to succeed.
    return tcf.payload!![COMPLIANCE_DATA_GLOBAL_VENDOR_LIST_VERSION] as Int
  }

  private fun readFile(assets: AssetManager, fileName: String): String {
    // use closes the reader, and with it the asset stream, even if readText throws.
    BufferedReader(assets.open(fileName).reader()).use { reader -> return reader.readText() }
  }

  private fun isTcfv20ConsentToolPresent(): Boolean {
    // A null collector list gives false rather than an exception.
    return persistenceDataController.complianceModuleConfig
      .subjectPreferenceCollectors
      ?.any { subjectPreferenceCollector ->
        subjectPreferenceCollector.id == COMPLIANCE_CONSENT_TCF20_PREFERENCE_COLLECTOR
      } ?: false
  }
}
