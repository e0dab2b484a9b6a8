/*
 * Keeps a persisted session counter and start and end times in SharedPreferences, and on each
 * startTracking decides whether the gap since the last session is long enough to open a new one. A
 * new session raises the id, logs a new-session event, sends the per-scene time summary gathered
 * by SessionSceneStore as JSON, and notifies listeners. A tracking flag guards startTracking and
 * stopTracking, so repeated calls do nothing. Both calls forward to the scene store so that scene
 * timing follows the session, and reads and writes of the current scene are handed to that store.
 */
package com.ixtenix.felis.core.session

import android.content.SharedPreferences

import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.core.analytics.Analytics
import com.ixtenix.felis.core.di.annotation.DefaultCoroutineScope
import com.ixtenix.felis.core.di.annotation.FelisPreferences
import com.ixtenix.felis.core.info.EnvironmentInfoInternal
import com.ixtenix.felis.core.logger.LogMarker
import com.ixtenix.felis.core.networking.util.JsonParser
import com.ixtenix.felis.core.session.analytics.SessionAnalyticsEvents
import com.ixtenix.felis.core.util.addSynchronized
import com.ixtenix.felis.core.util.forEachSynchronized
import com.ixtenix.felis.core.util.removeSynchronized
import com.ixtenix.felis.core.util.TimeUtil

import dagger.Lazy

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.slf4j.Logger

class SessionImpl @Inject constructor(
    @FelisPreferences private val prefs: Lazy<SharedPreferences>,
    private val timeSummary: SessionSceneStore,
    @DefaultCoroutineScope private val scope: CoroutineScope,
    private val jsonParser: JsonParser,
    private val analytics: Analytics,
    private val environmentInfo: EnvironmentInfoInternal
) : Session {

    private val logger: Logger = logger()
    /**
     * Changed and walked only through the ...Synchronized helpers.
     */
    private val listeners = mutableListOf<Session.Listener>()

    /**
     * Held in memory only; it makes startTracking and stopTracking no-ops when repeated on this
     * instance.
     */
    private var tracking = false

    private fun notifyListeners() = listeners.forEachSynchronized { it.onNewSession() }

    companion object {
        /**
         * 180000 ms is three minutes, the gap that separates two sessions.
         */
        private const val SESSION_TIMEOUT = 180000

        const val ID_KEY = "Session.id"
        const val START_KEY = "Session.start"
        const val END_KEY = "Session.end"
    }

    override val id: Long
        get() = prefs.get().getLong(ID_KEY, 0)

    /**
     * Falls back to the environment's startup time until a start has been stored.
     */
    override val sessionStartTime: Long
        get() = prefs.get().getLong(START_KEY, environmentInfo.getStartupTime())

    /**
     * True before any session is stored and during the first one, whose id is 0 (the -1 default
     * plus one).
     */
    override val isFirstSession: Boolean
        get() = id == 0L

    override var currentScene: Session.Scene?
        get() = timeSummary.getCurrentScene()
        set(scene) {
            // Assigning null is ignored, so the store keeps its last scene.
            scene?.let { timeSummary.setCurrentScene(it) }
        }

    private fun logTimeSummary(lastSessionDuration: Long?) {
        // The first session after install has no previous duration, so no summary is sent for it.
        lastSessionDuration ?: return

        val data = SessionAnalyticsEvents.TimeSummary.TimeSummaryData(
            lastSessionDuration,
            timeSummary.getSceneDuration(Session.Scene.RewardedVideo),
            timeSummary.getSceneDuration(Session.Scene.Interstitial),
            timeSummary.getSceneDuration(Session.Scene.GameWall),
            timeSummary.getSceneDuration(Session.Scene.VideoGallery),
            timeSummary.getSceneDuration(Session.Scene.CrossPromo),
            timeSummary.getSceneDuration(Session.Scene.Gameplay)
        )

        // The durations were already copied into data, so clearing them here makes the next
        // summary start from zero.
        timeSummary.clearCurrentScene()

        // Serialization and the analytics call run on the injected scope, not on the caller's
        // thread.
        scope.launch {
            val json = jsonParser.toJson(SessionAnalyticsEvents.TimeSummary.TimeSummaryData::class.java, data)
            analytics.logEvent(SessionAnalyticsEvents.TimeSummary(json))
            logger.info(LogMarker.session, "Time summary: '$data'")
        }
    }

    private fun logNewSession(lastSessionDuration: Long?, daysSinceLastSession: Long?) {
        logger.info(LogMarker.session, "New session (id: $id, lastSessionDuration: $lastSessionDuration, daysSinceLastSession: $daysSinceLastSession)")

        analytics.logEvent(SessionAnalyticsEvents.NewSession(lastSessionDuration, daysSinceLastSession))
    }

    private fun startSession(lastSessionDuration: Long? = null, daysSinceLastSession: Long? = null) {
        // Defaults to -1 so the first session gets id 0. The migrator stores old ids decremented
        // for the same reason.
        val newId = prefs.get().getLong(ID_KEY, -1) + 1
        with(prefs.get().edit()) {
            putLong(START_KEY, TimeUtil.currentTimeMillis())
            putLong(ID_KEY, newId)
            apply()
        }

        // The log reads id again, which already shows newId because apply updates the in-memory
        // preferences at once.
        logNewSession(lastSessionDuration, daysSinceLastSession)
        logTimeSummary(lastSessionDuration)
        notifyListeners()
    }

    override fun startTracking() {
        if (tracking) return
        tracking = true

        // Sets the store's foreground flag before the gap is checked. A third-party scene is
        // paused here.
        timeSummary.onSceneStart()
        logger.info(LogMarker.session, "Start tracking session")

        // This is the current time, treated as the end of the gap since the last stored session.
        val sessionEnd = TimeUtil.currentTimeMillis()
        val lastSessionStart = prefs.get().getLong(START_KEY, -1)
        val lastSessionEnd = prefs.get().getLong(END_KEY, -1)

        // First case: no end was ever saved and at least 3 minutes passed since the stored start.
        // On a fresh install both values are -1, so now - (-1) always qualifies.
        if (sessionEnd - lastSessionStart >= SESSION_TIMEOUT && lastSessionEnd == -1L) {
            /* Time since last session start exceeds timeout */
            startSession()
        } else if ((lastSessionEnd > lastSessionStart && sessionEnd - lastSessionEnd > SESSION_TIMEOUT) ||
            (sessionEnd < lastSessionEnd)
        ) {
            /* There was a previous session, but time since previous session end exceeds timeout or
         * system clock was set back */
            startSession(lastSessionEnd - lastSessionStart, TimeUnit.MILLISECONDS.toDays(sessionEnd - lastSessionEnd))
        }

        // Runs after any startSession so that a first-party scene resumes timing inside the
        // session.
        timeSummary.onSessionStart()
    }

    override fun save() {
        // Stops only once a session start has ever been stored. timeSummary.save then commits the
        // elapsed time of any scene still running.
        if (prefs.get().getLong(START_KEY, -1) != -1L) {
            stopTracking()
        }

        timeSummary.save()
    }

    override fun stopTracking() {
        if (!tracking) return
        tracking = false

        timeSummary.onSceneEnd()
        logger.info(LogMarker.session, "Stop tracking session")

        with(prefs.get().edit()) {
            // The next startTracking compares this end time against the timeout.
            putLong(END_KEY, TimeUtil.currentTimeMillis())
            apply()
        }

        // Lets a third-party scene resume timing while the app's own scene is away.
        timeSummary.onSessionEnd()
    }

    override fun rollbackCurrentScene() {
        timeSummary.rollbackCurrentScene()
    }

    override fun addListener(listener: Session.Listener) {
        listeners.addSynchronized(listener)
    }

    override fun removeListener(listener: Session.Listener) {
        listeners.removeSynchronized(listener)
    }
}
