/*
 * Builds the navigation actions that leave the showcase screen, one for a playlist and one for the
 * player. Each action sends its id argument under the key "id", so the destination has to read
 * that key.
 */
package com.ixtenix.felis.videogallery.jw.ui.screen.showcase

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ixtenix.felis.videogallery.jw.R

/**
 * The private constructor keeps this holder from being created; callers use the companion
 * factories, which return the plain NavDirections type.
 */
class ShowCaseDirections private constructor() {
    data class ActionNavShowcaseToPlaylist(val id: String) : NavDirections {
        override val actionId = R.id.action_nav_showcase_to_playlist
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("id", id)
            }
    }

    data class ActionNavShowcaseToPlayer(val id: String) : NavDirections {
        override val actionId = R.id.action_nav_showcase_to_player
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("id", id)
            }
    }

    companion object {
        fun toPlaylist(playlistId: String): NavDirections =
            ActionNavShowcaseToPlaylist(playlistId)

        fun toPlayer(id: String): NavDirections =
            ActionNavShowcaseToPlayer(id)
    }
}
