/*
 * Listener that is told when a review flow starts and when it finishes.
 */
package com.ixtenix.felis.inappreview

interface InAppReviewCallback {
    fun onInAppReviewLaunch()
    fun onInAppReviewFinish()
}
