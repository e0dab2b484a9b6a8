package network

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface JwPlayerApi {

    /**
     * Absolute URLs override the Retrofit base URL, so this API ignores the client's host.
     */
    @GET("https://cdn.jwplayer.com/v2/playlists/{playlistId}")
    fun getPlaylist(@Path("playlistId") playlistId: String): Call<ResponseBody>

    /**
     * Overload adding related-media filtering and paging; pageOffset and pageLimit are sent as
     * plain integers.
     */
    @GET("https://cdn.jwplayer.com/v2/playlists/{playlistId}")
    fun getPlaylist(
        @Path("playlistId") playlistId: String,
        @Query("related_media_id") relatedMediaId: String?,
        @Query("page_offset") pageOffset: Int,
        @Query("page_limit") pageLimit: Int
    ): Call<ResponseBody>

    /**
     * Fetches a single media entry by id; the body is returned unparsed.
     */
    @GET("https://cdn.jwplayer.com/v2/media/{mediaId}")
    fun getMedia(@Path("mediaId") mediaId: String): Call<ResponseBody>
}
