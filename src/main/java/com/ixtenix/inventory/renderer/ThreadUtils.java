package com.ixtenix.inventory.renderer;

import android.os.Looper;

/**
 * Guards for work that must run on the UI thread.
 */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    /**
     * Throws IllegalStateException when called off the main (UI) thread.
     */
    public static void ensureUiThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the UI thread");
        }
    }
}
