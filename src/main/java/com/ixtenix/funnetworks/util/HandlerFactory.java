package com.ixtenix.funnetworks.util;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Handlers on background threads of their own, named after the class that uses them.
 */
public class HandlerFactory {

    public static Handler createHandler(Class<?> owner) {
        // The thread name shows up in thread dumps, which tells the owners' threads apart.
        HandlerThread thread = new HandlerThread(owner.getSimpleName());
        // Start first: getLooper returns null for a thread that is not alive yet.
        thread.start();
        return new Handler(thread.getLooper());
    }
}
