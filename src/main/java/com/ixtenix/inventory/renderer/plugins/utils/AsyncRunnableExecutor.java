/*
 * A single shared executor backed by a cached thread pool. Each runnable runs on an idle pooled
 * thread, or on a new thread when none is idle, with no bound on the thread count.
 */
package com.ixtenix.inventory.renderer.plugins.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the renderer's network work (parsing wrappers, firing trackers) off the main thread.
 */
public final class AsyncRunnableExecutor {
    private static final AsyncRunnableExecutor INSTANCE = new AsyncRunnableExecutor();

    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "O7InvRen-async");
        // Daemon threads do not keep the JVM alive at exit.
        thread.setDaemon(true);
        return thread;
    });

    private AsyncRunnableExecutor() {
    }

    public static AsyncRunnableExecutor getInstance() {
        return INSTANCE;
    }

    public void executeRunnableAsync(Runnable runnable) {
        executor.execute(runnable);
    }
}
