/*
 * Contract that a loadable review implementation fulfils to start the review flow for an activity.
 */
package com.ixtenix.felis.inappreview

import android.app.Activity
import com.ixtenix.felis.base.loader.Loadable

interface FelisInAppReviewProvider : Loadable {
    fun launch(activity: Activity, callback: InAppReviewCallback?)
}
