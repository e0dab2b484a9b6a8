/*
 * Describes the navigation action from the playlist to the player and carries the media id under
 * "id".
 */
package com.ixtenix.felis.videogallery.jw.ui.screen.playlist

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ixtenix.felis.videogallery.jw.R

class PlaylistFragmentDirections private constructor() {
    data class ActionNavPlaylistToPlayer(
        val id: String
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_nav_playlist_to_player

        /**
         * Builds a new Bundle on each read.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("id", this.id)
                return result
            }
    }

    companion object {
        fun actionNavPlaylistToPlayer(id: String): NavDirections = ActionNavPlaylistToPlayer(id)
    }
}
