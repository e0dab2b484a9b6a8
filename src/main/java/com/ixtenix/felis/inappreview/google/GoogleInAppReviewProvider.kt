/*
 * Runs an in-app review with the Play Core review manager. load builds a component, and launch
 * then reads the review manager from it to request review info first and start the flow with that
 * info second. load must run before launch, because the component is a lateinit field and reading
 * it earlier throws.
 */
package com.ixtenix.felis.inappreview.google

import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewException
import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.inappreview.FelisInAppReviewProvider
import com.ixtenix.felis.inappreview.InAppReviewCallback
import com.ixtenix.felis.inappreview.google.di.GoogleInAppReviewComponent
import com.ixtenix.felis.inappreview.google.di.GoogleInAppReviewComponentImpl

class GoogleInAppReviewProvider : FelisInAppReviewProvider {
    /**
     * Assigned only in load.
     */
    private lateinit var component: GoogleInAppReviewComponent
    override fun load(context: Context) {
        component = GoogleInAppReviewComponentImpl.builder()
            .create(context)
    }

    override fun launch(activity: Activity, callback: InAppReviewCallback?) {
        // The launch callback fires before the request is made, so it is reported even when the
        // request later fails.
        callback?.onInAppReviewLaunch()
        component.reviewManager.requestReviewFlow().addOnCompleteListener { requestTask ->
            if (requestTask.isSuccessful) {
                val reviewInfo = requestTask.result
                // The flow starts only with the info from a successful request, and finish is
                // signalled when that launch task completes, whatever its outcome.
                component.reviewManager.launchReviewFlow(activity, reviewInfo)
                    .addOnCompleteListener { callback?.onInAppReviewFinish() }
            } else {
                // The error code is logged only for a ReviewException. Any other exception logs
                // null.
                logger().error("In-app review was unsuccessful: ${(requestTask.exception as? ReviewException)?.errorCode}")
                // Finish is also signalled when the request fails, so callers that got a launch
                // notice get a finish notice on both paths.
                callback?.onInAppReviewFinish()
            }
        }
    }


}
