/*
 * Adds up how long each Session.Scene was active. Running totals sit in SharedPreferences under
 * one key per scene, and an elapsedRealtime mark is held for the scene being timed. Timing runs
 * only while AppLifecycleTracker reports the foreground. First-party scenes count only while the
 * scene-start flag is set, and third-party scenes only while it is clear. Scene changes, session
 * start and end, and tracker callbacks pause timing by adding the elapsed span to the total, then
 * resume it by setting a fresh mark.
 */
package com.ixtenix.felis.core.session

import android.content.SharedPreferences
import android.os.SystemClock

import androidx.lifecycle.LifecycleObserver

import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.core.di.annotation.FelisPreferences
import com.ixtenix.felis.core.logger.LogMarker

import dagger.Lazy

import javax.inject.Inject

import org.slf4j.Logger

class TimeSummaryImpl @Inject constructor(
    @FelisPreferences private val prefs: Lazy<SharedPreferences>,
    private val applicationState: AppLifecycleTracker
) : SessionSceneStore, LifecycleObserver, AppLifecycleTracker.AppStateListener {

    private val logger: Logger = logger()
    /**
     * onSceneStart sets this and onSceneEnd clears it; SessionImpl calls both from startTracking
     * and stopTracking.
     */
    private var inForeground: Boolean = false

    /**
     * Null means the current scene is not being timed. Otherwise it holds the elapsedRealtime at
     * which the current run began.
     */
    private var trackingStartedAt: Long? = null
    private var currentScene: Session.Scene? = null
    /**
     * Gives one level of undo for rollbackCurrentScene.
     */
    private var previousScene: Session.Scene? = null

    init {
        applicationState.addAppStateListener(this)
    }

    private fun durationKey(scene: Session.Scene) = "TimeSummary.${scene.name}.duration"

    private fun elapsedSinceStart(): Long {
        val tracketAt = trackingStartedAt
        return if (tracketAt == null) 0 else SystemClock.elapsedRealtime() - tracketAt
    }

    private fun commitDuration() {
        val cur = currentScene ?: return
        val startedAt = trackingStartedAt ?: return

        val key = durationKey(cur)
        // For example, a start at 10000 with now at 25000 adds 15000 to the stored total.
        val elapsedRealtime = SystemClock.elapsedRealtime() - startedAt

        val duration = prefs.get().getLong(key, 0) + elapsedRealtime

        logger.debug(LogMarker.session, "Stop tracking ${cur.name}. Current duration: $elapsedRealtime, total duration: $duration")

        val editor = prefs.get().edit()
        editor.putLong(key, duration)
        editor.apply()
    }

    // First-party scenes are timed only while inForeground is set, third-party scenes only while it is not
    private fun startTrackingIfEligible() {
        // A null scene passes both scene tests, but the let below then starts nothing.
        if (applicationState.isInForeground() &&
            ((currentScene?.isThirdParty ?: true) || inForeground) &&
            (!(currentScene?.isThirdParty ?: false) || !inForeground)
        ) {
            currentScene?.let { cur ->
                logger.debug(LogMarker.session, "Start tracking ${cur.name}")
                trackingStartedAt = SystemClock.elapsedRealtime()
            }
        }
    }

    private fun pauseTracking() {
        currentScene ?: return

        commitDuration()
        trackingStartedAt = null
    }

    override fun getCurrentScene(): Session.Scene? = currentScene

    override fun rollbackCurrentScene() {
        previousScene?.let {
            // setCurrentScene records the scene being left as previousScene, and the next line
            // clears it, so a second rollback does nothing.
            setCurrentScene(it)
            previousScene = null
        }
    }

    override fun save() {
        // Commits the running span, then restarts the mark so the same time is not added twice.
        trackingStartedAt ?: return // already paused
        commitDuration()
        trackingStartedAt = SystemClock.elapsedRealtime()
    }

    override fun setCurrentScene(scene: Session.Scene) {
        val current = currentScene
        // Setting the same scene keeps its timer running and leaves previousScene unchanged.
        if (current == scene) {
            return
        }

        previousScene = current
        pauseTracking()
        currentScene = scene
        startTrackingIfEligible()
    }

    override fun getSceneDuration(scene: Session.Scene): Long {
        val duration = prefs.get().getLong(durationKey(scene), 0)
        // Adds the running span so that a summary read mid-scene is up to date.
        return if (currentScene == scene) duration + elapsedSinceStart() else duration
    }

    override fun onSessionStart() {
        if (currentScene?.isThirdParty == false) {
            startTrackingIfEligible()
        }
    }

    override fun onTrackingPaused() {
        pauseTracking()
    }

    override fun onSceneChangeResumed() {
        startTrackingIfEligible()
    }

    override fun onSessionEnd() {
        // A third-party scene resumes timing once the app's own scene has ended.
        if (currentScene?.isThirdParty ?: false) {
            startTrackingIfEligible()
        }
    }

    override fun onSceneEnd() {
        inForeground = false
        if (!(currentScene?.isThirdParty ?: false)) {
            pauseTracking()
        }
    }

    override fun onSceneStart() {
        inForeground = true
        if (currentScene?.isThirdParty ?: false) {
            pauseTracking()
        }
    }

    override fun clearCurrentScene() {
        if (trackingStartedAt != null) {
            // Resets the mark together with the stored totals, so time already reported is not
            // carried into the next summary.
            trackingStartedAt = SystemClock.elapsedRealtime()
        }

        val editor = prefs.get().edit()
        Session.Scene.values().forEach {
            editor.remove(durationKey(it))
        }
        editor.apply()
    }
}
