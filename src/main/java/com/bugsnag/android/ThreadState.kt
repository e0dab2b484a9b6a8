package com.bugsnag.android

import com.bugsnag.android.internal.ImmutableConfig

/**
 * Class responsible for capturing a snapshot of the current threads.
 * If thread capture has been disabled, no threads are collected.
 */
internal class ThreadState @JvmOverloads constructor(
    exc: Throwable?,
    isUnhandled: Boolean,
    sendThreads: ThreadSendPolicy,
    projectPackages: Collection<String>,
    logger: Logger,
    currentThread: java.lang.Thread? = null,
    stackTraces: MutableMap<java.lang.Thread, Array<StackTraceElement>>? = null
) : JsonStream.Streamable {
    /**
     * && binds tighter than ||, so threads are captured under ALWAYS, or under UNHANDLED_ONLY only
     * for an unhandled error. Any other case yields an empty list, and toStream then writes an
     * empty array.
     */
    val threads: List<com.bugsnag.android.Thread> =
        if (sendThreads == ThreadSendPolicy.ALWAYS || sendThreads == ThreadSendPolicy.UNHANDLED_ONLY && isUnhandled) {
            // A supplied map is used as given and is changed by captureThreadTrace, which adds or
            // overwrites the current thread's entry.
            val stacktraces =
                stackTraces ?: java.lang.Thread.getAllStackTraces()
            val thread = currentThread ?: java.lang.Thread.currentThread()
            captureThreadTrace(stacktraces, thread, exc, isUnhandled, projectPackages, logger)
        } else {
            mutableListOf()
        }

    /**
     * Takes the send policy, project packages and logger from the config. The current thread and
     * stack traces default to live values.
     */
    internal constructor(
        exc: Throwable?,
        isUnhandled: Boolean,
        config: ImmutableConfig
    ) : this(
        exc,
        isUnhandled,
        config.sendThreads,
        config.projectPackages,
        config.logger
    )

    private fun captureThreadTrace(
        stackTraces: MutableMap<java.lang.Thread, Array<StackTraceElement>>,
        currentThread: java.lang.Thread,
        exc: Throwable?,
        isUnhandled: Boolean,
        projectPackages: Collection<String>,
        logger: Logger
    ): List<com.bugsnag.android.Thread> {
        if (!stackTraces.containsKey(currentThread)) {
            // always add a stacktrace for the current thread
            // regardless of whether that thread produced the
            // exception/error/signal
            stackTraces[currentThread] = currentThread.stackTrace
        }

        if (exc != null && isUnhandled) {
            // if we have an unhandled exception, the stacktrace that we want
            // to show is that of the exception, overwriting the result of
            // .stackTrace
            stackTraces[currentThread] = exc.stackTrace
        }

        val currentThreadId = currentThread.id
        // Sorting by thread id keeps the output order stable. mapNotNull drops any thread whose
        // map entry is null.
        val threads = stackTraces.keys
            .sortedBy { it.id }
            .mapNotNull { k ->
                val stacktrace = stackTraces[k]?.let {
                    Stacktrace(it, projectPackages, logger)
                }
                stacktrace?.let {
                    Thread(
                        k.id,
                        k.name,
                        ThreadType.ANDROID,
                        k.id == currentThreadId,
                        Thread.State.forThread(k),
                        it,
                        logger
                    )
                }
            }

        return threads.toMutableList()
    }

    override fun toStream(writer: JsonStream) {
        writer.beginArray()
        for (thread in threads) {
            writer.value(thread)
        }
        writer.endArray()
    }
}
