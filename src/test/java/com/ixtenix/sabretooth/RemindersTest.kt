/*
 * Follows local reminders from being set, through their alarms, a reboot and firing, to being
 * cleared, using Robolectric's shadow AlarmManager and NotificationManager. Every step works on
 * the two alarms set first. The reboot step cancels them and expects BOOT_COMPLETED to put both
 * back. The firing step picks the later one.
 */
package com.ixtenix.sabretooth

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.ixtenix.engine.reminder.LocalReminder
import com.ixtenix.engine.reminder.LocalReminderReboot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RemindersTest {
    private lateinit var game: AppHost.Game
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use reads the current alarm schedule.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))

    @After
    fun stop() = game.backend.stop()

    @Test
    fun remindersAreSetFiredRearmedAfterBootAndCleared() {
        game = AppHost.startGame()
        val activity = game.activity
        // A minute ahead keeps both reminders in the future.
        val inAMinute = System.currentTimeMillis() + 60_000
        activity.setReminder("r1", "Come back", inAMinute, true)
        activity.setReminderWithTitle("r2", "Sabretooth", "Dinner time", inAMinute + 1000, false)
        // The reminders are stored on a worker that first asks the remote config (up to 2 s each).
        repeat(100) { if (alarms.scheduledAlarms.size < 2) AppHost.settle(1) }
        // Each alarm is expected 500 ms after its given time: inAMinute + 500 for r1, and
        // inAMinute + 1000 + 500 = inAMinute + 1500 for r2. Sorting makes the order of scheduling
        // irrelevant.
        assertEquals(listOf(inAMinute + 500, inAMinute + 1500), alarms.scheduledAlarms.map { it.triggerAtMs }.sorted())

        // A reboot drops the alarms; BOOT_COMPLETED arms them again.
        val operations = alarms.scheduledAlarms.map { it.operation }
        // Cancelling through the service removes both from the shadow schedule, as a reboot would.
        operations.forEach { app.getSystemService(AlarmManager::class.java).cancel(it) }
        LocalReminderReboot().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        AppHost.settle(5)
        assertEquals(2, alarms.scheduledAlarms.size)

        // The titled reminder fires while the game is away: its notification shows.
        game.controller.pause()
        // The latest trigger belongs to r2, the titled reminder; its saved intent is handed to the
        // receiver just as the alarm would deliver it.
        val fired = shadowOf(alarms.scheduledAlarms.maxByOrNull { it.triggerAtMs }!!.operation).savedIntent
        LocalReminder().onReceive(app, fired)
        AppHost.settle(2)
        // single requires exactly one notification.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Sabretooth", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Dinner time", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // After clearing and settling, no alarm may remain scheduled.
        activity.clearAllReminders()
        AppHost.settle(5)
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }
}
