/*
 * Extension functions that read and change a list while holding the list's own monitor, so callers
 * that use these helpers on a shared list do not interleave.
 */
package com.ixtenix.felis.core.util

/**
 * With onlyUniqueValues true, the default, an item already present by equals is not added again.
 */
fun <T> MutableList<T>.addSynchronized(item: T, onlyUniqueValues: Boolean = true) =
    synchronized(this) {
        if (!onlyUniqueValues || !contains(item)) {
            add(item)
        }
    }

fun <T> MutableList<T>.removeSynchronized(item: T) {
    synchronized(this) {
        remove(item)
    }
}

/**
 * An explicit iterator lets matching items be removed during the pass without a concurrent
 * modification error.
 */
fun <T> MutableList<T>.removeIfSynchronized(filter: (T) -> Boolean) {
    synchronized(this) {
        val iterator = iterator()
        while (iterator.hasNext()) {
            if (filter(iterator.next())) {
                iterator.remove()
            }
        }
    }
}

fun <T> MutableList<T>.replaceSynchronized(items: List<T>) {
    synchronized(this) {
        clear()
        addAll(items)
    }
}

// Iterates over a snapshot taken under the lock, so the callback runs unlocked
inline fun <T> List<T>.forEachSynchronized(call: (T) -> Unit) {
    synchronized(this) { ArrayList(this) }.forEach(call)
}

/**
 * Unlike forEachSynchronized, the predicate runs while the lock is held. The non-local return
 * leaves with the first match and releases the lock.
 */
inline fun <T> MutableList<T>.findSynchronized(predicate: (T) -> Boolean): T? {
    synchronized(this) {
        forEach {
            if (predicate(it)) {
                return it
            }
        }
    }
    return null
}
