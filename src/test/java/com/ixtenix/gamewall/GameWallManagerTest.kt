package com.ixtenix.gamewall

import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
        val messages = mutableListOf<String>()
        override fun onGameWallAvailable(available: Boolean) { messages += "GameWallAvailable $available" }
        override fun onGameWallShowRequest() {}
        override fun onGameWallClose() { messages += "OnGameWallClose" }
        override fun onGameWallWillClose(): Boolean { messages += "CloseGameWall"; return false }
        override fun onMiniGameClick(miniGameId: String): Boolean { messages += "OpenMinigame $miniGameId"; return false }
        override fun onRewardActive(rewardActive: Boolean) { messages += "GameWallRewardAvailable $rewardActive" }
        override fun onRewardCollect(rewardJsonObject: JSONObject) { messages += "OnInstantRewardClaim ${rewardJsonObject.getInt("amount")}" }
        override fun showGameWallAdBanner(placeholder: ViewGroup) {}
        override fun hideGameWallAdBanner() {}
        override fun startLoadingNativeAd() {}
        override fun showNativeAdInViews(views: Map<String, View>, impressionConfig: Map<String, Any>) = false
        override fun isNativeAdValid() = false
        override fun closeNativeAd() {}
    }

    private val grid = """{"pc": {"gWC": {"rE": true, "rA": 50, "l": [
            {"uT": "ICONS", "id": "cat_mini", "pP": ["MINI_GAME"]},
            {"uT": "ICONS", "id": "cat_apps", "pP": ["APP"]},
            {"uT": "ICONS", "id": "cat_offers", "pP": ["CP"]}]},
        "a": [{"aId": "com.example.app", "n": "Our App"}],
        "o": [{"aId": "com.example.offer", "id": "o1", "n": "New Game", "cU": "http://127.0.0.1:1/click"}]}}"""

    private fun settle(until: () -> Boolean = { false }) {
        val deadline = System.currentTimeMillis() + 10_000
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        while (!until() && System.currentTimeMillis() < deadline) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
    }

    private fun openWall(manager: GameWallManager, activity: TestMainActivity): Map<String, View> {
        manager.showInDialog(activity)
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerview_main)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        settle()
        val icons = mutableMapOf<String, View>()
        fun walk(view: View) {
            if (view is TextView && view.parent is View && view.text.isNotEmpty()) icons[view.text.toString()] = view.parent as View
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(list)
        return icons
    }

    @Test
    fun listsOffersAppsAndMinigamesAndReportsRewardAndMinigame() {
        startManifestProviders()
        val activity = Robolectric.buildActivity(TestMainActivity::class.java).setup().get()
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.app" })
        val engine = Engine()
        val manager = GameWallManager(activity, engine)

        // StartPublisher: the publisher's minigames, then start
        manager.updateMinigames("""[{"id": "pool", "n": "Pool", "a": true}]""")
        manager.start()
        // the grid's promo config
        manager.updateConfig(grid, true)
        settle { engine.messages.contains("GameWallRewardAvailable true") }
        assertEquals("GameWallAvailable true", engine.messages.last { it.startsWith("GameWallAvailable") })
        assertTrue(engine.messages.toString(), engine.messages.contains("GameWallRewardAvailable true"))

        var icons = openWall(manager, activity)
        assertTrue(icons.keys.toString(), icons.keys.containsAll(listOf("Pool", "Our App", "New Game", "Claim")))
        manager.hide()
        assertFalse(manager.isGwVisible)
        assertEquals("OnGameWallClose", engine.messages.last())

        icons = openWall(manager, activity)
        icons.getValue("Claim").performClick()
        assertTrue(engine.messages.contains("OnInstantRewardClaim 50"))
        assertTrue(engine.messages.contains("GameWallRewardAvailable false"))

        icons.getValue("Pool").performClick()
        assertEquals(listOf("OpenMinigame pool", "OnGameWallClose"), engine.messages.takeLast(2))
        assertFalse(manager.isGwVisible)
    }
}
