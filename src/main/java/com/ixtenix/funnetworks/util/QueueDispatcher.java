/*
 * A process-wide singleton around a single-thread executor; posted runnables run one at a time, in
 * posting order, on a thread named QueueDispatcher.
 */
package com.ixtenix.funnetworks.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread that runs the posted work in order.
 */
public class QueueDispatcher {

    private static final QueueDispatcher INSTANCE = new QueueDispatcher();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "QueueDispatcher");
        // A daemon thread, so work still queued does not keep the JVM from exiting.
        thread.setDaemon(true);
        return thread;
    });

    public static QueueDispatcher getInstance() {
        return INSTANCE;
    }

    public void post(Runnable runnable) {
        executor.execute(runnable);
    }
}
