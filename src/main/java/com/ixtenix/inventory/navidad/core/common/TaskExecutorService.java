/*
 * Runs Runnable tasks in the background, one after another, or on the main thread. It also runs
 * Callable tasks with a timeout and a result callback, and offers thread assertions.
 */
package com.ixtenix.inventory.navidad.core.common;

import java.util.concurrent.Callable;

public interface TaskExecutorService {
    void executeTask(final Runnable task);

    void executeTaskSequentially(final Runnable task);

    void executeTaskOnMainThread(final Runnable task);

    <T> void executeTask(final Callable<T> task, final TaskExecutorCallback<T> taskCallback,
                         final Long timeoutMs, final TaskExecutorServiceContext taskExecutorServiceContext);

    void ensureMainThread();

    void ensureNotOnMainThread();
}
