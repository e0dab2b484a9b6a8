package com.ixtenix.felis.videogallery.orientation

import android.app.Activity

/**
 * Saves and restores the screen orientation of an activity.
 */
interface VideoGalleryOrientation {

    /**
     * Saves the screen orientation from the activity.
     */
    fun saveOrientation(activity: Activity)

    /**
     * The previous screen orientation (if one was saved) from [saveOrientation]
     */
    val orientation: Int?

    /**
     * Restores the activity orientation and clears the saved state.
     */
    fun restoreAndClearSavedOrientation(activity: Activity)

}
