package com.ixtenix.felis.videogallery.core.tracker

import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import com.ixtenix.felis.core.awaitWithMainLooper
import com.ixtenix.felis.videogallery.core.FelisVideoGallery
import com.ixtenix.felis.videogallery.jw.GalleryHostTest
import kotlinx.coroutines.delay
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VideoGalleryAnalyticsTest : GalleryHostTest() {

    @Test
    fun enteringTheGalleryAndOpeningAScreenAreLoggedThroughFelisAnalytics() {
        FelisVideoGallery.open(activity, "o7internal://videogallery/jw/showcase", "vg-button")

        // the events of the active groups of the remote config wait in felis.db for their batch, then reach the backend
        awaitWithMainLooper(20_000) {
            while (stored("vg", "enter") == 0L || stored("vg", "screen-open") == 0L) delay(50)
        }

        // a player link names the playlist, then the video: later events carry the playlist id
        FelisVideoGallery.tracker.run {
            onEnter("vg-button", VideoGalleryTracker.Type.JwPlayer, "o7internal://videogallery/jw/player/cartoons1/vid1")
            onAdImpression("PRE", "vid1")
        }
        awaitWithMainLooper { while (stored("vg-ad", "impression") == 0L) delay(50) }
        assertEquals(1L, stored("vg-ad", "impression", "cartoons1"))
    }

    // an event counts while it waits in felis.db and after its batch has reached the backend stand-in
    private fun stored(group: String, event: String, playlistId: String? = null): Long = runCatching {
        val app = RuntimeEnvironment.getApplication()
        SQLiteDatabase.openDatabase(app.getDatabasePath("felis.db").path, null, SQLiteDatabase.OPEN_READONLY).use {
            DatabaseUtils.queryNumEntries(it, "o7_analytics_events", "gid = ? AND eid = ?" + (if (playlistId != null) " AND p5 = ?" else ""), listOfNotNull(group, event, playlistId).toTypedArray())
        }
    }.getOrDefault(0) + server.requests("/rest/data/v3/events").sumOf { request ->
        val batch = JSONArray(request.body)
        (0 until batch.length()).map { batch.getJSONObject(it) }
            .count { it.optString("gid") == group && it.optString("eid") == event && (playlistId == null || it.optString("p5") == playlistId) }.toLong()
    }
}
