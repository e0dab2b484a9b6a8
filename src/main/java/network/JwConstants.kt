package network

object JwConstants {
    /**
     * Private and unused by the API, whose paths carry full URLs.
     */
    private const val baseUrl = "https://cdn.jwplayer.com/"

}
