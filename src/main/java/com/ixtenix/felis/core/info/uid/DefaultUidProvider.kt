/*
 * Supplies an app-wide UID, cached in memory after being loaded from preferences. On the first
 * created activity other than the UID-sharing one, a background coroutine reads the local UID
 * file, or else asks each retrieve provider in order. It persists the result, caches it and wakes
 * coroutines suspended in waitForUid. overrideUid persists a replacement, logs an analytics event
 * and calls listeners on the main dispatcher. One lock guards the cached value and the pending
 * waiters.
 */
package com.ixtenix.felis.core.info.uid

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.core.analytics.Analytics
import com.ixtenix.felis.core.info.uid.UidProvider.UidListener
import com.ixtenix.felis.core.info.uid.analytics.UidAnalyticsEvents
import com.ixtenix.felis.core.info.uid.provider.FileUidProvider
import com.ixtenix.felis.core.info.uid.provider.PreferencesUidProvider
import com.ixtenix.felis.core.info.uid.provider.UidRetrieveProvider
import com.ixtenix.felis.core.info.uid.share.LocalUidFileProviderActivity
import com.ixtenix.felis.core.logger.LogMarker
import com.ixtenix.felis.core.util.addSynchronized
import com.ixtenix.felis.core.util.forEachSynchronized
import com.ixtenix.felis.core.util.removeSynchronized
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.ixtenix.felis.core.di.annotation.DefaultCoroutineScope
import com.ixtenix.felis.core.di.annotation.MainCoroutineDispatcher

class DefaultUidProvider @Inject constructor(
    private val retrieveChain: Lazy<Array<UidRetrieveProvider>>,
    private val prefs: PreferencesUidProvider,
    private val localFileProvider: FileUidProvider,
    private val analytics: Analytics,
    @DefaultCoroutineScope private val scope: CoroutineScope,
    @MainCoroutineDispatcher private val mainDispatcher: Lazy<CoroutineDispatcher>
) : UidProvider {
    private val listeners = mutableListOf<UidListener>()
    private val lock = Any()
    /**
     * Stays null while preferences hold no UID, so every read of uid queries preferences again
     * until a value appears.
     */
    private var cachedUid: String? = null

    override val uid: String?
        get() = synchronized(lock) {
            if (cachedUid == null) {
                cachedUid = prefs.loadUid()
            }
            return@synchronized cachedUid
        }

    /**
     * A UID from the local file is copied only into preferences. A UID from a retrieve provider is
     * saved to both stores. If every source fails, the exception ends the launching coroutine and
     * the cache stays null.
     */
    private suspend fun retrieveUid(): String {
        val localUid = localFileProvider.getUid()
        if (localUid != null) {
            prefs.saveUid(localUid)
            return localUid
        }

        for (provider in retrieveChain.get()) {
            val newUid = provider.getUid()
            // Null and empty results both pass on to the next provider in the array.
            if (!newUid.isNullOrEmpty()) {
                saveNewUid(newUid)
                return newUid
            }
        }

        throw IllegalStateException("UID must be returned from one of the providers")
    }

    /**
     * Guarded by lock and emptied on every notification, so each deferred is completed at most
     * once.
     */
    private val pendingDeferreds = mutableListOf<CompletableDeferred<String>>()

    /**
     * Waiters are snapshotted and cleared under the lock, then completed after it is released, so
     * resuming them never runs while the lock is held.
     */
    private fun notifyWaiters(uid: String) {
        val copy: List<CompletableDeferred<String>>
        synchronized(lock) {
            copy = ArrayList(pendingDeferreds)
            pendingDeferreds.clear()
        }
        copy.forEach { it.complete(uid) }
    }

    private suspend fun saveNewUid(uid: String) {
        prefs.saveUid(uid)
        localFileProvider.saveUid(uid)
    }

    private fun setUid(value: String?) {
        synchronized(lock) {
            cachedUid = value
        }
        // A null value only clears the cache and leaves waiters suspended.
        if (value != null) notifyWaiters(value)
    }

    private val logger = logger()

    override suspend fun waitForUid(): String {
        uid?.let { return it }
        val deferred: CompletableDeferred<String>
        synchronized(lock) {
            // Re-checking inside the lock closes the gap after the first check. setUid writes the
            // cache before notifyWaiters takes the same lock, so a deferred registered here is
            // always seen by a later notification.
            uid?.let { return it }
            deferred = CompletableDeferred()
            pendingDeferreds.add(deferred)
        }
        return deferred.await()
    }

    override suspend fun overrideUid(newUid: String) {
        val previousUid = uid
        // Setting the current Uid again skips persistence, the analytics event and the listener
        // callbacks.
        if (newUid == previousUid) return
        saveNewUid(newUid)
        setUid(newUid)
        logger.debug(LogMarker.uid, "UID is overridden to '$newUid'")
        analytics.logEvent(
            UidAnalyticsEvents.UidChange(
                generatedUid = newUid,
                oldUid = previousUid ?: ""
            )
        )
        withContext(mainDispatcher.get()) {
            listeners.forEachSynchronized { it.onUidChanged() }
        }
    }

    override fun registerActivityCallbacks(application: Application) {
        application.registerActivityLifecycleCallbacks(UidActivityCallbacks(application))
    }


    inner class UidActivityCallbacks(
        private val application: Application
    ) : Application.ActivityLifecycleCallbacks {

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(
            activity: Activity,
            outState: Bundle
        ) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        /**
         * Runs at most once per registration, because the callbacks unregister themselves after
         * the first activity that is not the sharing activity.
         */
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            //ignore this activity that is used to share the UID file
            if (activity is LocalUidFileProviderActivity) return
            @Suppress("DeferredResultUnused") scope.launch {
                // The launched coroutine re-checks uid, so retrieval is skipped when a value was
                // loaded or overridden first.
                if (uid != null) return@launch
                logger.debug(
                    LogMarker.uid,
                    "Activity '${activity.javaClass.name}' is created, retrieving UID from external app..."
                )
                setUid(retrieveUid())
            }

            application.unregisterActivityLifecycleCallbacks(this)
        }

        override fun onActivityResumed(activity: Activity) {
        }
    }

    override fun addListener(listener: UidListener) {
        listeners.addSynchronized(listener)
    }

    override fun removeListener(listener: UidListener) {
        listeners.removeSynchronized(listener)
    }
}
