package ads

import com.ixtenix.felis.videogallery.jw.R
import com.ixtenix.felis.videogallery.jw.ui.ads.Screen2

/**
 * Maps a navigation destination id to its screen; any other destination gives null.
 */
internal fun Int.toScreen(): Screen2? {
    return when (this) {
        R.id.nav_jw_videogallery_showcase -> Screen2.ShowCase
        R.id.nav_jw_videogallery_playlist -> Screen2.Playlist
        R.id.nav_jw_videogallery_player -> Screen2.Player
        else -> null
    }
}
