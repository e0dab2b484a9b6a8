/*
 * Drives GameWallManager under Robolectric through Engine, which records every call the wall makes
 * to the game, to its banner slot and to its native ad slot. Each test feeds a JSON promo grid to
 * updateConfig and waits in settle for the availability report. It then opens the wall as a
 * dialog, lays out its RecyclerView at a fixed size and maps each item's label text to its view.
 * After clicking items or closing the wall, the tests check the engine's recorded lists and, for
 * video units, the requests that reached a test backend server.
 */
package com.ixtenix.gamewall

import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.ixtenix.felis.core.TestMainActivity
import com.ixtenix.felis.core.startManifestProviders
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class GameWallManagerTest {

    /** The engine's side of the wall: what GameWallPlugin would send to the "GameWallPlugin" object. */
    private class Engine : GameWallInterface {
        /**
         * Each entry is a message name followed by its argument, so tests assert on both the
         * content and the order of these strings.
         */
        val messages = mutableListOf<String>()
        override fun onGameWallAvailable(available: Boolean) { messages += "GameWallAvailable $available" }
        override fun onGameWallShowRequest() {}
        override fun onGameWallClose() { messages += "OnGameWallClose" }
        /**
         * Returns false. In the back test the recorded CloseGameWall is followed by
         * OnGameWallClose, and the wall ends up hidden.
         */
        override fun onGameWallWillClose(): Boolean { messages += "CloseGameWall"; return false }
        /**
         * Also returns false. After a minigame click the test sees OpenMinigame followed by
         * OnGameWallClose, and the wall hidden without a hide call.
         */
        override fun onMiniGameClick(miniGameId: String): Boolean { messages += "OpenMinigame $miniGameId"; return false }
        override fun onRewardActive(rewardActive: Boolean) { messages += "GameWallRewardAvailable $rewardActive" }
        override fun onRewardCollect(rewardJsonObject: JSONObject) { messages += "OnInstantRewardClaim ${rewardJsonObject.getInt("amount")}" }
        // the banner inventory's side
        val adBanner = mutableListOf<String>()
        /**
         * Records the placeholder's resource entry name, which lets the banner test check that the
         * banner went into gw_banner_view.
         */
        override fun showGameWallAdBanner(placeholder: ViewGroup) { adBanner += "show in ${placeholder.resources.getResourceEntryName(placeholder.id)}" }
        override fun hideGameWallAdBanner() { adBanner += "hide" }
        // the native inventory's side: an ad binds itself into the views it is handed
        var nativeAdLoaded = false
        val nativeInventory = mutableListOf<String>()
        override fun startLoadingNativeAd() { nativeInventory += "load" }
        /**
         * While nativeAdLoaded is false this binds nothing and returns false. Once it is true, it
         * fills the title, shows the CTA button and makes a button click record "click".
         */
        override fun showNativeAdInViews(views: Map<String, View>, impressionConfig: Map<String, Any>): Boolean {
            if (!nativeAdLoaded) return false
            (views.getValue("NativeAdsTitleLabel") as TextView).text = "Native Game"
            (views.getValue("NativeAdsCtaButton") as Button).apply {
                text = "Install"
                visibility = View.VISIBLE
                setOnClickListener { nativeInventory += "click" }
            }
            return true
        }
        /**
         * Validity follows the same flag as showNativeAdInViews, so one switch both makes the ad
         * valid and lets it bind.
         */
        override fun isNativeAdValid() = nativeAdLoaded
        override fun closeNativeAd() { nativeInventory += "close" }
    }

    /**
     * Three ICONS units, one each for MINI_GAME, APP and CP items, plus one app and one offer. The
     * claim test expects an amount of 50, which is the value given under rA here.
     */
    private val grid = """{"pc": {"gWC": {"rE": true, "rA": 50, "l": [
            {"uT": "ICONS", "id": "cat_mini", "pP": ["MINI_GAME"]},
            {"uT": "ICONS", "id": "cat_apps", "pP": ["APP"]},
            {"uT": "ICONS", "id": "cat_offers", "pP": ["CP"]}]},
        "a": [{"aId": "com.example.app", "n": "Our App"}],
        "o": [{"aId": "com.example.offer", "id": "o1", "n": "New Game", "cU": "http://127.0.0.1:1/click"}]}}"""

    /**
     * The first loop always idles the main looper twenty times with 10 ms sleeps, about 200 ms in
     * all, so posted work runs whatever the condition. The second loop keeps idling until until()
     * holds or ten seconds have passed from the call. It never fails on timeout; callers assert
     * afterwards.
     */
    private fun settle(until: () -> Boolean = { false }) {
        val deadline = System.currentTimeMillis() + 10_000
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        while (!until() && System.currentTimeMillis() < deadline) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
    }

    private fun openWall(manager: GameWallManager, activity: TestMainActivity): Map<String, View> {
        manager.showInDialog(activity)
        // The list creates its item views only once measured and laid out, so it is given an exact
        // 1080 by 4000 pixel size before the walk.
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerview_main)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        settle()
        val icons = mutableMapOf<String, View>()
        // Maps each non-empty text view's text to its parent, the item view that takes clicks. If
        // two labels share a text, the later one replaces the earlier.
        fun walk(view: View) {
            if (view is TextView && view.parent is View && view.text.isNotEmpty()) icons[view.text.toString()] = view.parent as View
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(list)
        return icons
    }

    /**
     * Builds a fresh activity and manager around this test's engine. Messages recorded while the
     * manager is constructed are cleared, then the grid is loaded and the function waits for the
     * first availability report.
     */
    private fun start(grid: String): Pair<TestMainActivity, GameWallManager> {
        startManifestProviders()
        val activity = Robolectric.buildActivity(TestMainActivity::class.java).setup().get()
        val manager = GameWallManager(activity, engine)
        // Because of this clear, the native test can expect exactly one message after start.
        engine.messages.clear()
        manager.updateConfig(grid, true)
        settle { engine.messages.any { it.startsWith("GameWallAvailable") } }
        return activity to manager
    }

    /**
     * JUnit makes a new test instance for each test method, so every test gets its own Engine and
     * empty lists.
     */
    private val engine = Engine()

    @Test
    fun listsOffersAppsAndMinigamesAndReportsRewardAndMinigame() {
        startManifestProviders()
        val activity = Robolectric.buildActivity(TestMainActivity::class.java).setup().get()
        // The grid's app entry names this package, and it is installed before the manager is
        // created.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.app" })
        val manager = GameWallManager(activity, engine)

        // StartPublisher: the publisher's minigames, then start
        manager.updateMinigames("""[{"id": "pool", "n": "Pool", "a": true}]""")
        manager.start()
        // the grid's promo config
        manager.updateConfig(grid, true)
        // Waiting for the reward report rather than only for availability keeps the two assertions
        // below from running before that report.
        settle { engine.messages.contains("GameWallRewardAvailable true") }
        assertEquals("GameWallAvailable true", engine.messages.last { it.startsWith("GameWallAvailable") })
        assertTrue(engine.messages.toString(), engine.messages.contains("GameWallRewardAvailable true"))

        var icons = openWall(manager, activity)
        // Claim is the reward item's label. It must appear next to the minigame Pool, the app Our
        // App and the offer New Game.
        assertTrue(icons.keys.toString(), icons.keys.containsAll(listOf("Pool", "Our App", "New Game", "Claim")))
        manager.hide()
        assertFalse(manager.isGwVisible)
        assertEquals("OnGameWallClose", engine.messages.last())

        icons = openWall(manager, activity)
        // The wall has been reopened after the hide, so the map is rebuilt. Claiming reports 50,
        // taken from the grid, and then reports that the reward is off.
        icons.getValue("Claim").performClick()
        assertTrue(engine.messages.contains("OnInstantRewardClaim 50"))
        assertTrue(engine.messages.contains("GameWallRewardAvailable false"))

        icons.getValue("Pool").performClick()
        assertEquals(listOf("OpenMinigame pool", "OnGameWallClose"), engine.messages.takeLast(2))
        assertFalse(manager.isGwVisible)
    }

    @Test
    fun aVideoUnitPreparesTheOffersVideoAndATapFollowsItsClickLink() {
        val server = BackendServer.start()
        try {
            // A single VIDEO unit for CP items and one offer whose video, thumbnail and click URLs
            // all point at the test server.
            val (activity, manager) = start("""{"pc": {"gWC": {"l": [{"uT": "VIDEO", "pP": ["CP"]}]},
                "o": [{"aId": "com.example.offer", "id": "o1", "n": "New Game",
                       "vU": "${server.baseUrl()}/gw/video.m3u8", "vcU": "${server.baseUrl()}/gw/thumb", "cU": "${server.baseUrl()}/gw/click"}]}}""")
            // The label's parent is one level below the unit, so one more parent is taken to reach
            // the view that holds the player.
            val unit = openWall(manager, activity).getValue("New Game").parent as View
            val player = unit.findViewById<PlayerView>(R.id.player_view).player!!
            settle { player.playbackState == Player.STATE_READY }
            assertEquals(Player.STATE_READY, player.playbackState)
            // The video is prepared up to STATE_READY, with playWhenReady left false.
            assertFalse(player.playWhenReady)
            assertTrue(server.requests("/gw/video.m3u8").isNotEmpty())

            unit.findViewById<View>(R.id.otextview_video_button).performClick()
            // Tapping the unit's button follows the offer's click link, which shows up as a
            // request to /gw/click on the server.
            settle { server.requests("/gw/click").isNotEmpty() }
            assertTrue(server.requests("/gw/click").isNotEmpty())
        } finally {
            server.stop()
        }
    }

    @Test
    fun aVideoUnitWithNoMatchingSlotAndAnIconUnitWithNoItemsLeaveTheNextUnitShown() {
        // The first VIDEO unit wants NATIVE_AD and no native ad is loaded. The ICONS unit wants
        // MINI_GAME and no minigames were given. The last unit, VIDEO for CP, must still show the
        // offer.
        val (activity, manager) = start("""{"pc": {"gWC": {"l": [{"uT": "VIDEO", "pP": ["NATIVE_AD"]},
            {"uT": "ICONS", "pP": ["MINI_GAME"]}, {"uT": "VIDEO", "pP": ["CP"]}]},
            "o": [{"aId": "com.example.offer", "id": "o1", "n": "New Game", "vU": "http://127.0.0.1:1/v.m3u8", "vcU": "http://127.0.0.1:1/t"}]}}""")
        val icons = openWall(manager, activity)
        assertTrue(icons.keys.toString(), icons.containsKey("New Game"))
    }

    @Test
    fun aNativeAdUnitShowsTheLoadedAdAndIsReloadedAfterTheWallCloses() {
        // A single unit for NATIVE_AD or CP with no offers. Before any ad has loaded, the wall
        // reports itself unavailable and has asked the slot for one load.
        val (activity, manager) = start("""{"pc": {"gWC": {"l": [{"uT": "VIDEO", "pP": ["NATIVE_AD", "CP"]}]}}}""")
        assertEquals(listOf("GameWallAvailable false"), engine.messages)
        assertEquals(listOf("load"), engine.nativeInventory)

        // the inventory has loaded an ad, as the engine's GameWallPlugin reports it
        engine.nativeAdLoaded = true
        // The engine's flag is set before setNativeAdLoaded is called, so the wall's availability
        // check and the later binding both see a loaded ad.
        manager.setNativeAdLoaded(true, "")
        assertEquals("GameWallAvailable true", engine.messages.last())

        val unit = openWall(manager, activity).getValue("Native Game")
        // The CTA is looked up from the root by id, and it is the view on which the engine set
        // "Install" and its click listener.
        val cta = unit.rootView.findViewById<TextView>(R.id.gameWallExternalOfferButtonCopy)
        assertTrue(cta.isShown)
        assertEquals("Install", cta.text.toString())
        cta.performClick()
        assertEquals(listOf("load", "click"), engine.nativeInventory)

        manager.hide()
        // Hiding the wall closes the native ad and then starts loading the next one, in that
        // order.
        assertEquals(listOf("load", "click", "close", "load"), engine.nativeInventory)
        assertEquals("OnGameWallClose", engine.messages.last())
    }

    @Test
    fun theAdBannerShowsInTheHeaderAndIsHiddenWhenBackClosesTheWall() {
        // sAb is true, and the grid has one app entry so the wall has an item to list.
        val (activity, manager) = start("""{"pc": {"gWC": {"sAb": true}, "a": [{"aId": "com.example.app", "n": "Our App"}]}}""")
        openWall(manager, activity)
        // Opening the wall first hides the banner and then shows it in the header's
        // gw_banner_view.
        assertEquals(listOf("hide", "show in gw_banner_view"), engine.adBanner)
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.gw_banner_view).isShown)

        // Back first asks the engine through onGameWallWillClose. Since that returns false, the
        // wall closes and the banner is hidden.
        manager.onBackPressed()
        assertEquals("hide", engine.adBanner.last())
        assertEquals(listOf("CloseGameWall", "OnGameWallClose"), engine.messages.takeLast(2))
        assertFalse(manager.isGwVisible)
    }
}
