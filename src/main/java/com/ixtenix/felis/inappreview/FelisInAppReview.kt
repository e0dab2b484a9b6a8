/*
 * Starts an in-app review by building a new component from the application context on every call,
 * then passing the activity and callback to the provider it loaded.
 */
package com.ixtenix.felis.inappreview

import android.app.Activity
import com.ixtenix.felis.inappreview.di.InAppReviewDiComponentImpl

object FelisInAppReview {
    @JvmStatic
    fun launch(activity: Activity, callback: InAppReviewCallback?) {
        val inAppReviewProvider = InAppReviewDiComponentImpl.builder()
            .create(activity.applicationContext)
            .provider
        // If no provider was loaded, nothing happens and the callback is never called.
        inAppReviewProvider?.launch(activity, callback)
    }

}
