/*
 * Computes a value lazily, once, under double-checked locking, and can be reset so the next read
 * recomputes it; the operator also lets it serve as a property delegate. A private sentinel marks
 * the empty state, so the volatile field can be read without the lock. If the initializer throws,
 * nothing is stored and the next read tries again.
 */
package com.ixtenix.felis.core.util

import kotlin.reflect.KProperty

class SynchronizedLazy<T : Any>(private val initializer: () -> T) {

    fun getValue(): T {
        val _v1 = value
        if (_v1 !== UninitializedValue) {
            @Suppress("UNCHECKED_CAST")
            return _v1 as T
        }

        return synchronized(lock) {
            val _v2 = value
            if (_v2 !== UninitializedValue) {
                @Suppress("UNCHECKED_CAST") (_v2 as T)
            } else {
                // Runs under the lock, so concurrent first readers wait and the initializer runs
                // once per reset.
                val typedValue = initializer()
                value = typedValue
                typedValue
            }
        }
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = getValue()

    fun reset() {
        if (value === UninitializedValue) {
            return
        }

        synchronized(lock) {
            value = UninitializedValue
        }
    }

    private val lock = Any()

    @Volatile private var value: Any = UninitializedValue

}

private object UninitializedValue
