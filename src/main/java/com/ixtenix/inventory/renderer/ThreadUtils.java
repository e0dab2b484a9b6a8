package com.ixtenix.inventory.renderer;

import android.os.Looper;

/**
 * The renderer's views may only be touched on the main thread.
 */
public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static void ensureUiThread() {
        // This compares loopers, so a background thread with its own looper also fails.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not running on UI thread");
        }
    }
}
