/*
 * Maps a navigation destination id to its ad screen, returning null for any destination without
 * one.
 */
package ads

import com.ixtenix.felis.videogallery.jw.R
import com.ixtenix.felis.videogallery.jw.ui.ads.AdScreen

internal fun Int.toScreen(): AdScreen? {
    return when (this) {
        R.id.nav_jw_videogallery_showcase -> AdScreen.ShowCase
        R.id.nav_jw_videogallery_playlist -> AdScreen.Playlist
        R.id.nav_jw_videogallery_player -> AdScreen.Player
        else -> null
    }
}
