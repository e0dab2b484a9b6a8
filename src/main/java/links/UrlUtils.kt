/*
 * String checks that sort a link into the video gallery deep link, any internal-scheme link, or a
 * YouTube URL.
 */
package links

import kotlin.text.Regex

internal const val VIDEO_GALLERY_DEEP_LINK = "o7internal://videogallery/jw"

internal fun String.isVideoGalleryDeepLink() = startsWith(VIDEO_GALLERY_DEEP_LINK)

internal fun String.isO7InternalLink() = contains("o7internal")

/**
 * Scheme and www prefix are optional and a path after the slash is required, so youtu.be/abc and
 * youtube.com/watch both match.
 */
internal fun String.isYoutubeUrl() =
    matches(Regex("^(http(s)?://)?((w){3}.)?youtu(be|.be)?(\\.com)?/.+"))
