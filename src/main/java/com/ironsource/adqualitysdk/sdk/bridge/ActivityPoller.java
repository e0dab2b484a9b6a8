/*
 * Watches the foreground activity on a dedicated handler thread and reports, through a
 * PollCallback, when one specific component has stayed in front for the configured interval and
 * later when it leaves. Once start2 posts the poll task, the subclass's poll runs about every 50
 * ms until stop, and poll is expected to feed what it sees into onActivityChanged. onTick and
 * onActivityChanged share lastCheckTime and pendingCheck: a matching component starts the timer
 * and raises onCheck once the interval passes, and the first non-matching component after that
 * clears both and raises onStarted. Callback calls are handed to Dispatcher3 rather than run on
 * the poll thread.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.ViewConfiguration;

public abstract class ActivityPoller {
    /**
     * Mixed into every character in decodeString, so the same seed gives different output here
     * than in WebViewHolder.
     */
    private static long xorKey = -3490038349237747203L;
    protected PollCallback callback;
    protected ActivityManager activityManager;
    private String packageName;
    private HandlerThread pollThread;
    private Handler pollHandler;
    private Looper pollLooper;
    private Action pollTask;
    private long lastCheckTime;
    private boolean running = false;
    /**
     * True from the moment onCheck is raised until a non-matching component is reported; while
     * set, further matching reports are ignored.
     */
    private boolean pendingCheck = false;

    public ActivityPoller(Context context, PollCallback pollCallback) {
        final ActivityPoller self = this;
        this.pollTask = new Action() {
            @Override
            public final void execute() throws Exception {
                self.poll();
                if (self.isRunning()) {
                    // Rescheduling only while running lets stop end the loop: stop removes the
                    // queued task, and a run already in progress sees running false and does not
                    // post again.
                    self.pollHandler.postDelayed(this, 50L);
                }

            }
        };
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        this.activityManager = (ActivityManager) context.getSystemService(decodeString("", (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 44886).intern());
        this.packageName = context.getPackageName();
        this.callback = pollCallback;
        this.startThread();
    }

    public abstract void poll();

    protected final void onActivityChanged(ComponentName componentName) {
        // Example with a 3000 ms interval: the first matching report at time t sets lastCheckTime
        // to t, then matching reports about every 50 ms keep calling onTick until t+3000, when
        // onCheck fires once.
        if (!this.pendingCheck && matchesComponent(componentName)) {
            this.onTick();
            return;
        }

        // Only a non-matching report after onCheck resets lastCheckTime to 0, so the next matching
        // stretch is timed from scratch; a non-match before the interval elapses leaves the timer
        // running.
        if (this.pendingCheck && !matchesComponent(componentName)) {
            this.lastCheckTime = 0L;
            this.pendingCheck = false;
            this.notifyStarted();
        }

    }

    protected final boolean matchesPackage(String pkgName) {
        return this.packageName.equalsIgnoreCase(pkgName);
    }

    private static boolean matchesComponent(ComponentName componentName) {
        // A null component counts as not matching.
        if (componentName == null) {
            return false;
        }

        float scrollFriction = ViewConfiguration.getScrollFriction();
        return decodeString("", (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 56358).intern().equalsIgnoreCase(componentName.getClassName());
    }

    private boolean isIntervalElapsed() {
        // Uses wall-clock time, so a change to the system clock can shorten or lengthen the wait.
        return System.currentTimeMillis() - this.lastCheckTime >= ConfigProvider.getInstance().getPollInterval();
    }

    private void onTick() {
        // Zero means not timing yet; start2 and the reset in onActivityChanged both set it back to
        // 0.
        if (this.lastCheckTime == 0L) {
            this.lastCheckTime = System.currentTimeMillis();
        }

        if (this.isIntervalElapsed()) {
            this.pendingCheck = true;
            this.notifyCheck();
        }

    }

    private void startThread() {
        this.pollThread = new HandlerThread(decodeString("", 53591 - Color.alpha(0)).intern());
        this.pollThread.start();
        this.pollLooper = this.pollThread.getLooper();
        this.pollHandler = new Handler(this.pollLooper);
    }

    public final synchronized void start2() {
        if (this.isRunning()) {
            return;
        }

        this.setRunning(true);
        // Cleared on each start so a stretch timed before stop does not carry over.
        this.lastCheckTime = 0L;
        this.pollHandler.post(this.pollTask);
    }

    public final synchronized void stop() {
        if (this.isRunning()) {
            this.setRunning(false);
            this.pollHandler.removeCallbacks(this.pollTask);
        }

    }

    private void notifyCheck() {
        // With no callback the event is dropped, although onTick has already set pendingCheck.
        if (this.callback == null) {
            return;
        }

        final ActivityPoller self = this;
        Dispatcher3.post(new Runnable() {
            @Override
            public final void run() {
                self.callback.onCheck();
            }
        });
    }

    private void notifyStarted() {
        if (this.callback == null) {
            return;
        }

        final ActivityPoller poller = this;
        Dispatcher3.post(new Runnable() {
            @Override
            public final void run() {
                poller.callback.onStarted();
            }
        });
    }

    private synchronized void setRunning(boolean running) {
        this.running = running;
    }

    public final synchronized boolean isRunning() {
        return this.running;
    }

    // XOR-decodes a string with the index-scaled seed and the class key.
    private static String decodeString(String encoded, int seed) {
        char[] array = encoded != null ? encoded.toCharArray() : (char[]) null;
        synchronized (XorState.lock) {
            // XorState's fields are static and shared between classes, so the whole decode holds
            // its lock; the term index*seed grows per character, e.g. seed 10 gives 0, 10, 20 for
            // the first three characters before the key is applied.
            XorState.shift = seed;
            char[] decoded = new char[array.length];
            XorState.index = 0;

            while (XorState.index < array.length) {
                // Only the low 16 bits of the long XOR survive the cast to char.
                decoded[XorState.index] = (char) ((int) ((long) array[XorState.index] ^ (long) (XorState.index * XorState.shift) ^ ActivityPoller.xorKey));
                ++XorState.index;
            }

            return new String(decoded);
        }
    }
}
