/*
 * Measures elapsed milliseconds across start, stop and resume stretches and reports to a callback
 * when a time limit runs out. Each instance owns one java.util.Timer thread: start schedules a
 * one-shot task for the limit, stop cancels it and banks the running interval, and resume
 * schedules only what remains of the last limit. Most methods synchronize on the instance, and the
 * callback runs either on the caller's thread, for a limit at or below zero, or on the timer
 * thread.
 */
package com.ixtenix.inventory.renderer.view.impl.video.stopwatch;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StopWatchTimer {
    /**
     * Sum of banked running stretches in ms; the current stretch is added only when
     * updateElapsedTime runs.
     */
    private long elapsedTime;
    private long startTime;
    private boolean isRunning;
    private Timer timer;

    private StopWatchTimerCallback stopWatchTimerCallback;
    private String timerThreadName;
    private long initialTimeLimit;

    private final Logger log = LoggerFactory.getLogger("O7InvRen");

    private TimerTask timerTask;
    private Runnable runnable;
    /**
     * Shared by all instances so each Timer thread name gets a distinct suffix, e.g. "video-0" and
     * then "video-1".
     */
    private static final AtomicInteger nextSerialNumber = new AtomicInteger(0);
    private static int serialNumber() {
        return nextSerialNumber.getAndIncrement();
    }

    public StopWatchTimer(StopWatchTimerCallback stopWatchTimerCallback, String timerThreadName) {
        this.stopWatchTimerCallback = stopWatchTimerCallback;
        this.timerThreadName = timerThreadName;
        timer = new Timer(this.timerThreadName + "-" + serialNumber());
    }

    synchronized public void start(long timeLimitInMillis, boolean isSkipAdd) {
        start(timeLimitInMillis, isSkipAdd, null);
    }

    synchronized public void start(long timeLimitInMillis, boolean isSkipAdd, Runnable runnable) {
        // Stopping first cancels any pending task and banks the running interval before the new
        // limit takes over.
        this.stop();
        initialTimeLimit = timeLimitInMillis;
        this.runnable = runnable;
        // With isSkipAdd the count restarts at zero; otherwise earlier elapsed time carries over,
        // though the task is still scheduled for the full limit.
        if (isSkipAdd) {
            this.clear();
        }
        // A limit of zero or less is reported at once on the caller's thread with isTimerTask
        // false, and nothing is scheduled.
        if (timeLimitInMillis <= 0) {
            stopWatchTimerCallback.timeLimitReached(this, false, runnable);
        } else if (!isRunning) {
            isRunning = true;
            startTime = System.currentTimeMillis();
            this.startTimer(timeLimitInMillis, runnable);
        }
    }

    synchronized public void stop() {
        // Could be null if timer was previously stopped
        this.cancelTimer();
        if (isRunning) {
            this.updateElapsedTime();
            isRunning = false;
        }
    }

    synchronized public void resume() {
        if (!isRunning) {
            // E.g. a limit of 5000 with 3000 elapsed schedules 2000; if elapsed exceeds the limit,
            // the negative remainder becomes a 100 ms delay in startTimer.
            long remainingTimeLimit = initialTimeLimit - getElapsedTime();
            isRunning = true;
            startTime = System.currentTimeMillis();
            this.startTimer(remainingTimeLimit, runnable);
        }
    }

    protected synchronized void clear() {
        elapsedTime = 0L;
        startTime = System.currentTimeMillis();
        isRunning = false;
    }

    synchronized public long getElapsedTime() {
        this.updateElapsedTime();
        log.debug("Timer elapsed time {} milliseconds", elapsedTime);
        return elapsedTime;
    }

    synchronized public void setElapsedTime(long elapsedTimeMillis) {
        this.stop();
        // A later resume counts down from this value against initialTimeLimit.
        elapsedTime = elapsedTimeMillis;
        startTime = System.currentTimeMillis();
    }

    private synchronized void updateElapsedTime() {
        if (isRunning) {
            // Moving startTime forward keeps the same interval from being counted twice.
            elapsedTime += (System.currentTimeMillis() - startTime);
            startTime = System.currentTimeMillis();
        }
    }

    protected synchronized void startTimer(long timeLimit, Runnable callback) {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread and banks the final stretch before reporting.
                updateElapsedTime();
                isRunning = false;
                // Notify callback that time limit was reached
                stopWatchTimerCallback.timeLimitReached(StopWatchTimer.this, true, callback);
            }
        };
        // Used 100 instead of a negative delay, which Timer.schedule rejects
        long delay = timeLimit < 0 ? 100 : timeLimit;
        timer.schedule(timerTask, delay);
    }

    synchronized private void cancelTimer() {
        if (timerTask != null) {
            // Cancelling only the task leaves the Timer usable for later schedules.
            timerTask.cancel();
        }
    }

    public long calculateRemainingTimeMillis(long timeLimit) {
        // E.g. a limit of 10000 with 4000 elapsed gives 6000; the result can be negative.
        return (timeLimit - getElapsedTime());
    }

    public String getTimerThreadName() {
        return timerThreadName;
    }
}
