package com.ixtenix.felis.videogallery.jw.ui.ads

/**
 * The gallery's screens as the ad config names them (banner/MREC screen lists, interstitial
 * transitions); Game is outside the gallery.
 */
enum class AdScreen(val value: String) {
    /**
     * The strings must match the screen names used in the ad config.
     */
    Game("game"),
    ShowCase("showcase"),
    Playlist("playlist"),
    Player("player"),
}
