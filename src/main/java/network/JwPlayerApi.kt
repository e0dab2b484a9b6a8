package network

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The JW Player CDN's delivery API. Each call takes its full URL (JwConstants.baseUrl plus
 * "v2/playlists/{playlistId}" or "v2/media/{mediaId}"), so the Retrofit client's host is not used.
 */
interface JwPlayerApi {

    @GET
    fun getPlaylist(@Url url: String): Call<ResponseBody>

    /**
     * Overload adding related-media filtering and paging; pageOffset and pageLimit are sent as
     * plain integers.
     */
    @GET
    fun getPlaylist(
        @Url url: String,
        @Query("related_media_id") relatedMediaId: String?,
        @Query("page_offset") pageOffset: Int,
        @Query("page_limit") pageLimit: Int
    ): Call<ResponseBody>

    /**
     * Fetches a single media entry; the body is returned unparsed.
     */
    @GET
    fun getMedia(@Url url: String): Call<ResponseBody>
}
