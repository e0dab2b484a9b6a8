/*
 * Delegates thread creation to another factory, then renames each thread felis-<name>-<n>, with n
 * counting from 0 per factory instance; for example, name "io" gives felis-io-0, then felis-io-1.
 */
package com.ixtenix.felis.core.util

import java.util.Locale
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicLong

class NamedThreadFactory(
        name: String,
        private val backingThreadFactory: ThreadFactory
) : ThreadFactory {

    private val nameFormat: String = "felis-$name-%d"
    private val counter = AtomicLong()

    override fun newThread(runnable: Runnable): Thread {
        val thread = backingThreadFactory.newThread(runnable)
        // Locale.ROOT keeps the counter in ASCII digits whatever the device locale.
        thread.name = String.format(Locale.ROOT, nameFormat, counter.getAndIncrement())
        return thread
    }

}
