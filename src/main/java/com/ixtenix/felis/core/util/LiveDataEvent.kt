/*
 * Delivers each value to every observer at most once, by wrapping each observer in an
 * EventObserver proxy that is kept in a list. setValue arms all proxies before handing the value
 * to LiveData. Each proxy forwards one value and then disarms itself. postValue routes through a
 * main-thread handler to setValue. removeObserver accepts either a proxy or the plain observer
 * that a proxy wraps.
 */
package com.ixtenix.felis.core.util

import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import androidx.annotation.Nullable
import androidx.annotation.UiThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class LiveDataEvent<T> : MutableLiveData<T>() {

    @UiThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, createProxy(observer))
    }

    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(createProxy(observer))
    }

    /**
     * Each registration creates a new proxy. Registering the same observer twice gives two
     * proxies, and removing the plain observer drops only the first match.
     */
    private fun createProxy(observer: Observer<in T>): Observer<T> {
        val observerProxy = EventObserver(observer)
        observers.add(observerProxy)
        return observerProxy
    }

    @MainThread
    override fun setValue(value: T) {
        // Arms proxies whose owners are inactive too, so such an observer still receives the value
        // when LiveData delivers it on reactivation.
        for (observer in observers) {
            observer.active = true
        }
        super.setValue(value)
    }

    override fun postValue(value: T) {
        // Each post is queued on its own. Several posts made before the main thread runs deliver
        // every value, not only the last.
        handler.post {
            setValue(value)
        }
    }

    @UiThread
    override fun removeObserver(observer: Observer<in T>) {
        if (observer !is EventObserver) {
            // A plain observer was passed in, so remove the proxy that wraps it
            val proxy = observers.firstOrNull { proxy ->
                proxy.delegate == observer
            } ?: return
            observers.remove(proxy)
            super.removeObserver(proxy)
        } else {
            observers.remove(observer as EventObserver<T>)
            super.removeObserver(observer)
        }
    }

    private val observers = ArrayList<EventObserver<T>>()
    private val handler = Handler(Looper.getMainLooper())


    class EventObserver<T> : Observer<T> {

        val delegate: Observer<in T>
        var active: Boolean = false

        constructor(delegate: Observer<in T>) {
            this.delegate = delegate
        }

        // When LiveData re-delivers the latest value on reactivation, active is already false, so
        // the value is dropped. A proxy added after setValue stays unarmed until the next set.
        override fun onChanged(@Nullable t: T) {
            if (active) {
                active = false;
                delegate.onChanged(t);
            }
        }
    }

}
