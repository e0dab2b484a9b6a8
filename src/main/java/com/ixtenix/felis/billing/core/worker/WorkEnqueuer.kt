/*
 * Wraps WorkManager enqueue and cancel calls behind one shared lock so they never interleave.
 * Enqueued requests are one-time and need a connected network. They retry with linear backoff and
 * may carry a tag that cancelWorkByTag can later use.
 */
package com.ixtenix.felis.billing.core.worker

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

internal class WorkEnqueuer private constructor() {

    companion object {

        // Serializes all enqueue and cancel operations on WorkManager
        @JvmField
        internal val lock = Any()

        /**
         * The reified type parameter lets callers name the worker class as a type argument.
         * Reified types are only allowed in inline functions.
         */
        inline fun <reified T : ListenableWorker> enqueueUniqueNetworkRequest(
            context: Context,
            uniqueWorkName: String,
            tag: String?,
            existingWorkPolicy: ExistingWorkPolicy,
            input: Data
        ) {
            synchronized(lock) {
                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

                val request = OneTimeWorkRequest.Builder(T::class.java)
                    .setConstraints(constraints)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
                    .setInputData(input)
                    .also {
                        // A null tag adds no tag. Such work can then be cancelled through
                        // cancelUniqueWork but not through cancelWorkByTag.
                        tag?.let { t -> it.addTag(t) }
                    }
                    .build()

                WorkManager.getInstance(context)
                    .enqueueUniqueWork(uniqueWorkName, existingWorkPolicy, request)
            }
        }

        fun cancelWorkByTag(context: Context, tag: String) {
            synchronized(lock) {
                WorkManager.getInstance(context).cancelAllWorkByTag(tag)
            }
        }

        fun cancelUniqueWork(context: Context, uniqueWorkName: String) {
            synchronized(lock) {
                WorkManager.getInstance(context).cancelUniqueWork(uniqueWorkName)
            }
        }

    }
}
