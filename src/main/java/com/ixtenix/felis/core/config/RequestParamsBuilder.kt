/*
 * Builds the query parameters for a remote-config request. Common parameters signed for the
 * RemoteConfig type come first, then the last-update time, a Wi-Fi flag, the advertising id and
 * fields for the refresh reason. The LinkedHashMap keeps insertion order; a later key with the
 * same name overwrites the value but keeps the first position.
 */
package com.ixtenix.felis.core.config

import com.ixtenix.compliance.api.Compliance
import com.ixtenix.felis.core.compliance.ComplianceAdIdProvider
import com.ixtenix.felis.core.di.annotation.DefaultCoroutineDispatcher
import com.ixtenix.felis.core.config.domain.RefreshReason
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import com.ixtenix.felis.core.networking.signature.SignatureType

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RequestParamsBuilder @Inject constructor(
    private val compliance: Compliance,
    private val connectivityObserver: ConnectivityObserver,
    private val commonQueryParamsProvider: CommonQueryParamsProvider,
    @DefaultCoroutineDispatcher private val dispatcher: CoroutineDispatcher
) {

    /**
     * Adds adId only when compliance yields an advertising id; otherwise the key is absent.
     */
    private suspend fun HashMap<String, String>.addAdId() {
        ComplianceAdIdProvider.getAdvertisingId(compliance.preferences)?.let {
            this["adId"] = it
        }
    }

    private fun HashMap<String, String>.addRefreshParams(reason: RefreshReason?) {
        // No reason or a forced refresh adds no refresh keys; any other reason adds gRT, and a
        // push reason also adds pCId when it carries a campaign id.
        if (reason == null || reason is RefreshReason.ForceRefresh) {
            return
        }

        this["gRT"] = reason.value

        if (reason is RefreshReason.Push) {
            reason.pushCampaignId?.let {
                this["pCId"] = it
            }
        }
    }

    suspend fun buildQueryParams(
        lastUpdate: Long,
        reason: RefreshReason?
    ): Map<String, String> = withContext(dispatcher) {
        val queryParams = LinkedHashMap<String, String>()

        val commonParams = commonQueryParamsProvider.generateParams(SignatureType.RemoteConfig)
        // Keys and values are converted with toString so the result holds only strings.
        for (e in commonParams.entries) {
            queryParams[e.key.toString()] = e.value.toString()
        }

        queryParams["lU"] = lastUpdate.toString()
        // "true" only for Wi-Fi; any other network type gives "false".
        queryParams["cTW"] = (connectivityObserver.getNetworkType() == ConnectivityObserver.NetworkType.Wifi).toString()
        queryParams.addAdId()
        queryParams.addRefreshParams(reason)

        queryParams
    }
}
