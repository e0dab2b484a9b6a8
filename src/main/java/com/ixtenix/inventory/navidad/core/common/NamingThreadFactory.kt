/*
 * Wraps another thread factory and renames each thread it creates, using a counter held by this
 * factory.
 */
package com.ixtenix.inventory.navidad.core.common

import java.util.Locale
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicLong

internal class NamingThreadFactory(
    name: String,
    private val backingThreadFactory: ThreadFactory
) : ThreadFactory {

    private val nameFormat: String = "navidad-$name-%d"
    private val count = AtomicLong()

    override fun newThread(runnable: Runnable): Thread {
        val thread = backingThreadFactory.newThread(runnable)

        // Locale.ROOT keeps the digits ASCII; the name "io" yields navidad-io-0, then
        // navidad-io-1.
        thread.name = nameFormat.format(Locale.ROOT, count.getAndIncrement())

        return thread
    }
}
