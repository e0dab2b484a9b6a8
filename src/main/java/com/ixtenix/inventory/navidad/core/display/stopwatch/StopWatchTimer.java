/*
 * Accumulates running time across start and stop calls and, for each start, schedules a one-shot
 * task on the instance's own java.util.Timer thread; that task folds in the last interval and
 * reports true to the callback. start always calls stop first, so any pending task is cancelled
 * and running time is banked before values are reset or a new task is scheduled.
 */
package com.ixtenix.inventory.navidad.core.display.stopwatch;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Timer which accumulates elapsed time while it is running and notifies its
 * callback once the given time limit is reached. Timer can be stopped and
 * started again; stopping updates the elapsed time.
 */
public class StopWatchTimer {
    /**
     * Shared by all instances, so each timer thread gets a distinct suffix, for example "ads-0"
     * and then "ads-1".
     */
    private static final AtomicInteger nextSerialNumber = new AtomicInteger(0);

    private final Logger log = LoggerFactory.getLogger("navidad");

    private long startTime;
    private long elapsedTime;
    private boolean isRunning;
    private TimerTask timerTask;
    private StopWatchTimerCallback stopWatchTimerCallback;
    private Timer timer;

    public StopWatchTimer(StopWatchTimerCallback stopWatchTimerCallback, String threadName) {
        this.stopWatchTimerCallback = stopWatchTimerCallback;
        timer = new Timer(threadName + "-" + serialNumber());
    }

    private static int serialNumber() {
        return nextSerialNumber.getAndIncrement();
    }

    public synchronized void start(long timeLimit, boolean clearOldValues) {
        stop();

        if (clearOldValues) {
            clear();
        }

        // A non-positive limit reports false on the caller's thread at once and leaves the watch
        // stopped.
        if (timeLimit <= 0) {
            stopWatchTimerCallback.timeLimitReached(false);
            return;
        }

        if (!isRunning) {
            isRunning = true;
            startTime = System.currentTimeMillis();
            // The delay is the full limit and is not reduced by time already banked: with 3000 ms
            // kept and start(5000, false), the callback fires 5000 ms later with about 8000 ms
            // elapsed.
            startTimer(timeLimit);
        }
    }

    public synchronized void stop() {
        cancelTimer();

        if (isRunning) {
            updateElapsedTime();
            isRunning = false;
        }
    }

    /**
     * Does not cancel a pending task; start calls it only after stop has already done that.
     */
    protected synchronized void clear() {
        elapsedTime = 0;
        startTime = System.currentTimeMillis();
        isRunning = false;
    }

    public synchronized long getElapsedTime() {
        updateElapsedTime();
        log.debug("Timer elapsed time {} milliseconds", elapsedTime);
        return elapsedTime;
    }

    public synchronized void setElapsedTime(long milliseconds) {
        stop();
        elapsedTime = milliseconds;
        startTime = System.currentTimeMillis();
    }

    /**
     * Moving startTime forward after each fold keeps repeated reads from counting the same
     * interval twice: if started at 1000, a read at 1500 gives 500 and a read at 1800 gives 800.
     */
    private synchronized void updateElapsedTime() {
        if (isRunning) {
            elapsedTime += System.currentTimeMillis() - startTime;
            startTime = System.currentTimeMillis();
        }
    }

    protected synchronized void startTimer(long timeLimit) {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                updateElapsedTime();
                isRunning = false;
                stopWatchTimerCallback.timeLimitReached(true);
            }
        };
        timer.schedule(timerTask, timeLimit);
    }

    private synchronized void cancelTimer() {
        if (timerTask != null) {
            timerTask.cancel();
        }
    }


    /**
     * Calculates remaining time (can be negative) for given timeLimit.
     * @param timeLimit The provided time limit.
     * @return Remaining time.
     */
    public long calculateRemainingTimeMillis(long timeLimit) {
        // Example: a limit of 5000 with 6200 ms elapsed returns -1200.
        return timeLimit - getElapsedTime();
    }
}
