package network

object JwConstants {
    /**
     * The JW Player CDN that JwPlayerApi calls; a setting, so a run or test can point it elsewhere.
     */
    @JvmStatic
    var baseUrl = "https://cdn.jwplayer.com/"

}
