package com.ixtenix.felis.navigation

import androidx.annotation.StringRes

/** A navigation destination that defines an in-app route. */
public sealed class Destination(
    @StringRes
    internal val deepLinkResId: Int,
    internal val args: Map<String, String>? = null,
    internal val isTransparent: Boolean = false
) {
    /**
     * A web-page destination that navigates to a WebView screen.
     *
     * @param url The URL of the web-page.
     * @param sourceVendorId The source vendor ID.
     */
    public class WebView(url: String, sourceVendorId: String) : Destination(
        deepLinkResId = R.string.felis_navigation_web_view_url,
        args = mapOf("url" to url, "sourceVendorId" to sourceVendorId)
    )

    /**
     * A video gallery destination showing the video gallery web-page.
     *
     * @param url The URL of the video gallery web-page.
     * @param sourceVendorId The vendor ID.
     */
    public class WebViewVideoGallery(
        url: String,
        sourceVendorId: String = "O7VideoGallery"
    ) :
        Destination(
            deepLinkResId = R.string.felis_navigation_web_view_videogallery_url,
            args = mapOf("url" to url, "sourceVendorId" to sourceVendorId)
        )

    /** A video gallery destination showing the JW Player video gallery showcase. */
    public object JwVideoGalleryShowCase :
        Destination(R.string.felis_navigation_jw_videogallery_showcase_url)

    /** A video gallery destination showing a playlist from the video gallery. */
    public class JwVideoGalleryPlaylist(public val id: String) :
        Destination(
            deepLinkResId = R.string.felis_navigation_jw_videogallery_playlist_url,
            args = mapOf("id" to id)
        )

    /** A video gallery destination showing a video from the video gallery. */
    public class JwVideoGalleryPlayer(public val id: String) :
        Destination(
            deepLinkResId = R.string.felis_navigation_jw_videogallery_player_url,
            args = mapOf("id" to id)
        )

    /** A destination for launching a deep link, optionally transparent. */
    public class DeepLink(public val deepLink: String, isTransparent: Boolean = false) :
        Destination(deepLinkResId = 0, isTransparent = isTransparent)

    /** A navigation destination that brings the user to the Testing Tools screen. */
    public object TestingTools : Destination(R.string.felis_navigation_testing_tools_url)
}
