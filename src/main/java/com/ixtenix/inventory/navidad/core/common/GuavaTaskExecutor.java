/*
 * Runs background work on a fixed pool of named threads and reports each result through a
 * TaskExecutorCallback. An optional timeout is enforced by a second, scheduled pool of the same
 * size. Each constructor builds both pools and wraps them in Guava listening decorators, so
 * executeTask can attach a timeout and a completion callback to the returned future. Main-thread
 * helpers either post work to a Handler on the main Looper or check which thread is current, and
 * all instances share that one Handler.
 */
package com.ixtenix.inventory.navidad.core.common;

import android.os.Handler;
import android.os.Looper;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GuavaTaskExecutor implements TaskExecutorService {

    /**
     * Pool size used by the one-argument constructor, for both the task pool and the timeout pool.
     */
    private static final int NUM_OF_THREADS = 3;

    /**
     * Raw pools kept for subclasses; the listening wrappers below submit to these same threads.
     */
    protected final ExecutorService executorService;
    protected final ScheduledExecutorService scheduledExecutorService;

    private Logger log = LoggerFactory.getLogger("navidad");
    private ListeningExecutorService listeningExecutorService;
    private ListeningScheduledExecutorService listeningScheduledExecutorService;

    /**
     * Static, so it is created on the first main-thread post and then reused by every instance.
     */
    private static Handler uiHandler;

    public GuavaTaskExecutor(String uniqueId) {
        this(uniqueId, NUM_OF_THREADS);
    }

    /**
     * For uniqueId "ads", task threads are named o7n-ads-t-0, o7n-ads-t-1 and so on, and timer
     * threads o7n-ads-s-t-0 onward, which tells the pools apart in thread dumps. threadCount sizes
     * both pools.
     */
    public GuavaTaskExecutor(String uniqueId, int threadCount) {
        String executorServiceNameFormat = "o7n" + "-" + uniqueId + "-t-%d";
        executorService = Executors.newFixedThreadPool(threadCount, new ThreadFactoryBuilder()
                .setNameFormat(executorServiceNameFormat).build());
        listeningExecutorService = MoreExecutors.listeningDecorator(executorService);

        String scheduledExecutorServiceNameFormat = "o7n" + "-" + uniqueId + "-s-t-%d";
        scheduledExecutorService = Executors.newScheduledThreadPool(threadCount, new ThreadFactoryBuilder()
                .setNameFormat(scheduledExecutorServiceNameFormat).build());
        listeningScheduledExecutorService = MoreExecutors.listeningDecorator(scheduledExecutorService);
    }

    @Override
    public <T> void executeTask(Callable<T> taskCallable, final TaskExecutorCallback<T> taskExecutorCallback, final Long timeoutInMillis, final TaskExecutorServiceContext taskExecutorServiceContext) {
        // Submits at once; the future is only observed here, never awaited, so this method returns
        // without blocking.
        final ListenableFuture<T> listenableFuture = listeningExecutorService.submit(taskCallable);

        ListenableFuture<T> taskFuture = null;

        // Futures.withTimeout uses the scheduled pool to fail the wrapper with TimeoutException
        // and cancel the task if it is still running after the delay. A null timeout leaves the
        // task unbounded.
        if (timeoutInMillis != null) {
            taskFuture = Futures.withTimeout(listenableFuture, timeoutInMillis, TimeUnit.MILLISECONDS, listeningScheduledExecutorService);
        }

        // directExecutor runs the callback on whichever thread completes the future: a pool thread
        // on success or failure, or a scheduled-pool thread on timeout. Callbacks therefore never
        // run on the main thread unless they switch to it.
        Futures.addCallback(taskFuture != null ? taskFuture : listenableFuture, new FutureCallback<T>() {

            @Override
            public void onSuccess(T t) {
                log.debug("onSuccess");
                if (taskExecutorCallback != null) {
                    log.debug("onSuccess callback");
                    taskExecutorCallback.onComplete(t, taskExecutorServiceContext);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {

                log.debug("Throwable = {}", throwable != null ? throwable.getMessage() : "");
                log.error("onFailure", throwable);
                if (taskExecutorCallback != null) {
                    // Any TimeoutException goes to onTimeout, including one thrown by the task
                    // itself, because Guava hands the task's own exception to onFailure.
                    // Everything else, cancellation included, goes to onFailure.
                    if (throwable instanceof TimeoutException) {
                        log.debug("onFailure timeout callback");
                        taskExecutorCallback.onTimeout(taskExecutorServiceContext);
                    } else {
                        log.debug("onFailure failure callback");
                        taskExecutorCallback.onFailure(throwable, taskExecutorServiceContext);
                    }

                }
            }

        }, MoreExecutors.directExecutor());
    }

    @Override
    public void executeTask(final Runnable taskRunnable) {

        executeTask(() -> {
            taskRunnable.run();
            return null;
        }, null, null, null);
    }


    @Override
    public void executeTaskOnMainThread(Runnable taskRunnable) {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }

        if (isUiThread()) {
            log.debug("Task already on UIThread, running it now");
            taskRunnable.run();
        } else {
            uiHandler.post(taskRunnable);
        }
    }

    @Override
    public void ensureMainThread() {
        if (!isUiThread()) {
            throw new IllegalStateException("Not running on UI thread");
        }
    }


    @Override
    public void ensureNotOnMainThread() {
        if (isUiThread()) {
            throw new IllegalStateException("Running on UI thread");
        }
    }

    /**
     * Looper.myLooper() is null on a thread without a Looper, such as a pool thread, so such
     * threads count as not main.
     */
    private boolean isUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    protected ListeningExecutorService getListeningExecutorService() {
        return listeningExecutorService;
    }

    protected ListeningScheduledExecutorService getListeningScheduledExecutorService() {
        return listeningScheduledExecutorService;
    }


}
