package com.ixtenix.felis.core.info.uid.provider

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.logger.LogMarker
import javax.inject.Inject

/**
 * Activity that starts a given intent for the result and reports the outcome
 * to the [requestActivitiesHandler].
 */
open class UidRequestActivity : Activity() {

    @Inject
    lateinit var requestActivitiesHandler: UidRequestManager
    private val logger = logger()

    private var pendingRequestCode = -1
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        /**
         * The activity intent started for the result.
         */
        const val ARG_INTENT = "argIntent"

        /**
         * The code identifying the started request.
         */
        const val ARG_REQ_CODE = "argReqCode"

        /**
         * The time after which the [UidRequestActivity] will be automatically
         * finished (if there was no result received in the meantime).
         */
        const val TIMEOUT_MILLIS = 2500L
    }

    /**
     * Starts the activity intent for the result.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        FelisCoreComponent.instance.inject(this)

        val intent = intent.getParcelableExtra<Intent>(ARG_INTENT)
            ?: throw IllegalStateException("ARG_INTENT is missing")
        pendingRequestCode = this.intent.getIntExtra(ARG_REQ_CODE, -1)
        // -1 doubles as the "not set" default of getIntExtra, so it can never be used as a real
        // request code.
        if (pendingRequestCode == -1) {
            throw IllegalStateException("ARG_REQ_CODE is missing")
        }

        // The timeout is posted before the launch so that a started activity that never returns
        // still gets finished after TIMEOUT_MILLIS.
        handler.postDelayed(FinishRequestRunnable(pendingRequestCode), TIMEOUT_MILLIS)

        logger.debug(LogMarker.uid, "StartActivityForResult -> request code: $pendingRequestCode, intent: '$intent'")

        try {
            startActivityForResult(intent, pendingRequestCode)
        } catch (e: Throwable) {
            logger.error("Starting activity failed", e)

            // A failed launch is reported right away rather than waiting for the timeout runnable.
            requestActivitiesHandler.failRequest(pendingRequestCode, e)
            finish()
        }
    }

    /**
     * Passes the UID result to the [requestActivitiesHandler] and finishes the activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        requestActivitiesHandler.deliverResult(requestCode, resultCode, data)
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()

        requestActivitiesHandler.cancelRequest(pendingRequestCode)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Removing pending callbacks keeps the timeout runnable from running after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null)

        // This runs on every destroy, including after a result, cancel or timeout, so the handler
        // sees this call after the others.
        requestActivitiesHandler.noResultRequest(pendingRequestCode)
    }

    inner class FinishRequestRunnable(private val requestCode: Int) : Runnable {
        override fun run() {
            // The launched activity is closed as well as this one, then the timeout is reported.
            finishActivity(requestCode)
            finish()
            requestActivitiesHandler.timeoutRequest(requestCode)
        }
    }
}
