/*
 * Loads the video gallery's ad config and JW Player media and playlists through one shared
 * FelisHttpClient, wrapping each Retrofit call in a RetrofitTask before it runs. getConfig
 * produces the ConfigResponse that createMediaFlow and loadPlaylistEntries read: the entry marked
 * featured feeds the featured list, and the other entries are loaded as first playlist pages.
 * Paged browsing goes through createPlaylistPagingSource, which hands this repository to
 * PlaylistPagingSource. Every request here sets fallbackToCache.
 */
package com.ixtenix.felis.videogallery.jw.data

import androidx.paging.PagingSource
import com.ixtenix.compliance.api.Compliance
import com.ixtenix.felis.core.FelisCore
import com.ixtenix.felis.core.di.annotation.ModuleScope
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider
import com.ixtenix.felis.core.networking.client.FelisHttpClient
import com.ixtenix.felis.core.networking.client.RetrofitTask
import com.ixtenix.felis.core.networking.signature.SignatureType
import com.ixtenix.felis.core.util.toStringValues
import com.ixtenix.felis.videogallery.jw.domain.ConfigResponse
import com.ixtenix.felis.videogallery.jw.domain.MediaResponse
import com.ixtenix.felis.videogallery.jw.domain.PlaylistData
import featured.Featured
import javax.inject.Inject
import network.AdConfigApi
import network.JwConstants
import network.JwPlayerApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

@ModuleScope
internal class JwVideoGalleryRepository @Inject constructor(
    private val httpClient: FelisHttpClient,
    private val outfit7Service: AdConfigApi,
    private val jwPlayerService: JwPlayerApi,
    private val commonQueryParamsProvider: CommonQueryParamsProvider,
    private val compliance: Compliance
) {

    /**
     * cacheOnly is passed straight to returnCacheOnly; the config request is also flagged to fall
     * back to cache and to keep its cache entry forever.
     */
    suspend fun getConfig(cacheOnly: Boolean = false): ConfigResponse {
        val signatureParams = commonQueryParamsProvider.generateSignatureParams(
            SignatureType.JwVideoGallery
        )

        val queryParams = signatureParams.toStringValues()
        // npa is the inverse of the consent check for "jwsdk": it is true when interest-based
        // advertising is not allowed.
        val npa = !compliance.checker.isInterestBasedAdvertisingAllowed("jwsdk").value

        val call = outfit7Service.getAdConfig(npa, queryParams)
        val task = RetrofitTask(call, FelisCore.networkUtils.commonQueryParamsProvider)
        val response = httpClient.execute(task, ConfigResponse::class.java) {
            this.returnCacheOnly = cacheOnly
            this.fallbackToCache = true
            this.keepCacheForever = true
        }
        return response.data
    }

    suspend fun fetchMedia(mediaId: String): MediaResponse {
        val call = jwPlayerService.getMedia("${JwConstants.baseUrl}v2/media/$mediaId")
        val task = RetrofitTask(call, FelisCore.networkUtils.commonQueryParamsProvider)
        val response = httpClient.execute(task, MediaResponse::class.java) {
            this.fallbackToCache = true
        }
        return response.data
    }

    /**
     * Sends pageOffset together with the fixed PAGE_LIMIT of 20; relatedMediaId is null unless a
     * caller supplies one.
     */
    suspend fun getPlaylist(
        playlistId: String,
        pageOffset: Int,
        relatedMediaId: String? = null
    ): MediaResponse {
        val call = jwPlayerService.getPlaylist(
            "${JwConstants.baseUrl}v2/playlists/$playlistId",
            relatedMediaId,
            pageOffset,
            PAGE_LIMIT
        )
        val task = RetrofitTask(call, FelisCore.networkUtils.commonQueryParamsProvider)

        val response = httpClient.execute(task, MediaResponse::class.java) {
            // Cache only first page media response
            this.enableCache = pageOffset == 1
            this.fallbackToCache = true
        }
        return response.data
    }

    // Emits the first page of every non-featured playlist; playlists that fail to load are skipped
    suspend fun createMediaFlow(config: ConfigResponse): Flow<MediaResponse> = flow {
        // The check is featured == true, so entries whose featured is null or false are both
        // loaded here.
        config.content
            .filterNot { it.featured == true }
            .forEach { content ->
                runCatching {
                    getPlaylist(content.playlistId, 1)
                }.getOrNull()?.let { emit(it) }
            }
    }

    /**
     * Only the first content entry with featured == true is used. If there is no such entry, or
     * its playlist is null, the result is an empty list. Items without a mediaId or an image are
     * dropped, and the String casts below depend on that filter.
     */
    suspend fun loadPlaylistEntries(config: ConfigResponse): List<Featured> {
        return config.content
            .find { it.featured == true }
            ?.let { featured ->
                fetchPlaylistMedia(featured.playlistId)
            }
            ?.playlist
            ?.filter { it.mediaId != null && it.image != null }
            ?.map {
                Featured(
                    it.mediaId as String,
                    it.image as String
                )
            } ?: emptyList()
    }

    fun createPlaylistPagingSource(
        playlistId: String,
        relatedMediaId: String?,
        enableAds: Boolean
    ): PagingSource<Int, PlaylistData> {
        // Each call builds a new paging source from this repository and the given arguments.
        return PlaylistPagingSource(
            this,
            playlistId,
            relatedMediaId,
            enableAds
        )
    }

    /**
     * Passes only the URL, with no related media, offset or limit. It is used only by
     * loadPlaylistEntries.
     */
    private suspend fun fetchPlaylistMedia(playlistId: String): MediaResponse {
        val call = jwPlayerService.getPlaylist("${JwConstants.baseUrl}v2/playlists/$playlistId")
        val task = RetrofitTask(call, FelisCore.networkUtils.commonQueryParamsProvider)
        val response = httpClient.execute(task, MediaResponse::class.java) {
            this.fallbackToCache = true
        }
        return response.data
    }

    companion object {
        /**
         * Page size sent with every getPlaylist request.
         */
        private const val PAGE_LIMIT = 20
    }
}
