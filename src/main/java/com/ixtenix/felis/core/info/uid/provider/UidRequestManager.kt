/*
 * Turns an activity result into a suspending call. awaitActivityResult registers a
 * CompletableDeferred under a fresh request code, starts UidRequestActivity with the caller's
 * intent and that code, then suspends until the code is finished. The public completion methods
 * finish it with a result, a cancellation, a timeout, a missing result or a given error. All of
 * them go through finishPendingRequest, which removes the entry before completing it, so only the
 * first completion for a code takes effect. The counter and map live in this FelisScope instance.
 */
package com.ixtenix.felis.core.info.uid.provider

import android.content.Context
import android.content.Intent
import android.util.SparseArray
import com.ixtenix.felis.base.loader.di.annotation.FelisScope
import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.core.logger.LogMarker
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import com.ixtenix.felis.core.di.annotation.MainCoroutineDispatcher

@FelisScope
class UidRequestManager @Inject constructor() {

    class ActivityResult(val resultCode: Int, val data: Intent?)

    class CancelledException : Exception("Activity cancelled by user")
    class ActivityTimeoutException : Exception("Timeout while waiting for activity result")

    /**
     * Holds the last issued code. It starts at 0, so the first request gets 1.
     */
    private var requestCounter = 0
    private val logger: Logger = logger()
    private val pendingRequests: SparseArray<CompletableDeferred<ActivityResult>> = SparseArray()

    suspend fun awaitActivityResult(
        context: Context,
        @MainCoroutineDispatcher dispatcher: CoroutineDispatcher,
        intent: Intent
    ): ActivityResult = withContext(dispatcher) {
        requestCounter++
        if (requestCounter == Int.MAX_VALUE) {
            // Example: when the increment reaches Int.MAX_VALUE the counter resets to 1, so issued
            // codes stay within 1 to Int.MAX_VALUE minus 1.
            requestCounter = 0x01
        }

        val pendingResult = CompletableDeferred<ActivityResult>()
        // The deferred is registered before the activity starts, so a result delivered immediately
        // still finds it.
        pendingRequests.put(requestCounter, pendingResult)

        val launchActivityIntent = Intent(context, UidRequestActivity::class.java).apply {
            // This flag lets startActivity succeed when the context is not an Activity, such as
            // the application context.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("argIntent", intent)
            putExtra("argReqCode", requestCounter)
        }
        context.startActivity(launchActivityIntent)

        // If the request was completed exceptionally, that exception is rethrown here to the
        // caller.
        pendingResult.await()
    }

    fun cancelRequest(requestCode: Int) {
        finishPendingRequest(requestCode) {
            it.completeExceptionally(CancelledException())
        }
    }

    fun deliverResult(requestCode: Int, resultCode: Int, data: Intent?) {
        finishPendingRequest(requestCode) {
            it.complete(ActivityResult(resultCode, data))
        }
    }

    fun failRequest(requestCode: Int, e: Throwable) {
        finishPendingRequest(requestCode) {
            it.completeExceptionally(e)
        }
    }

    fun noResultRequest(requestCode: Int) {
        finishPendingRequest(requestCode) {
            it.completeExceptionally(Exception("Didn't receive activity result"))
        }
    }

    fun timeoutRequest(requestCode: Int) {
        finishPendingRequest(requestCode) {
            it.completeExceptionally(ActivityTimeoutException())
        }
    }

    private fun finishPendingRequest(
        requestCode: Int,
        delegate: (CompletableDeferred<ActivityResult>) -> Unit
    ) {
        // An unknown or already finished code yields null, so the call does nothing.
        pendingRequests[requestCode]?.apply {
            logger.debug(LogMarker.uid, "Finish pending request for requestCode: $requestCode")
            pendingRequests.remove(requestCode)
            delegate.invoke(this)
        }
    }

}
