/*
 * Pages a playlist through the repository, one page per load. The next page number comes from the
 * page_offset query parameter of the response's next link. On the first page only, an ad
 * placeholder item may be inserted. IO and HTTP failures become LoadResult.Error instead of
 * propagating.
 */
package com.ixtenix.felis.videogallery.jw.data

import android.net.Uri
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.ixtenix.felis.videogallery.jw.domain.PlaylistData
import java.io.IOException
import retrofit2.HttpException

internal class PlaylistPagingSource(
    private val repository: JwVideoGalleryRepository,
    private val playlistId: String,
    private val relatedMediaId: String?,
    private val enableAds: Boolean
) : PagingSource<Int, PlaylistData>() {

    override fun getRefreshKey(state: PagingState<Int, PlaylistData>): Int? {
        // Pages carry no previous key, so a refresh starts again from the first page.
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PlaylistData> {
        return try {
            val page = params.key ?: FIRST_PAGE
            val result = repository.getPlaylist(playlistId, page, relatedMediaId)

            // A missing next link or page_offset parameter gives a null nextKey, which ends
            // appending.
            val nextPage = result.links?.next?.let {
                Uri.parse(it)
                    .getQueryParameter(QUERY_PAGE_OFFSET)
            }?.toInt()

            val playlist = result.playlist ?: emptyList()

            LoadResult.Page(
                data = addAdSlot(playlist, page),
                prevKey = null,
                nextKey = nextPage
            )

        } catch (exception: IOException) {
            LoadResult.Error(exception)
        } catch (exception: HttpException) {
            LoadResult.Error(exception)
        }
    }

    /**
     * With ads enabled, a first page of 20 items becomes 21, with the ad entry at index 4 after
     * the first four items. Exactly four items puts the ad last, and fewer items leave the list
     * unchanged.
     */
    private fun addAdSlot(playlist: List<PlaylistData>, page: Int): List<PlaylistData> {
        if (!enableAds ||
            page != FIRST_PAGE ||
            playlist.size < AdsConstants.MIN_ITEMS_FOR_ADS) return playlist

        val listWithAds = playlist.toMutableList()
        listWithAds.add(AdsConstants.MIN_ITEMS_FOR_ADS, PlaylistData(feedid = PlaylistData.ADS_MREC))

        return listWithAds
    }

    companion object {
        private const val FIRST_PAGE = 1
        private const val QUERY_PAGE_OFFSET = "page_offset"
    }
}
