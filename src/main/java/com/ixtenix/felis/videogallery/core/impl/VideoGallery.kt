/*
 * Contract shared by the gallery kinds: canOpen tells whether a URL can be shown here, open shows
 * it, and isDestinationReachable asks the activity's navigation whether a destination exists.
 */
package com.ixtenix.felis.videogallery.core.impl

import androidx.fragment.app.FragmentActivity
import com.ixtenix.felis.navigation.Destination
import com.ixtenix.felis.navigation.extension.navigation

internal interface VideoGallery {
    fun canOpen(url: String): Boolean

    fun open(url: String, source: String? = null)

    fun isDestinationReachable(destination: Destination, activity: FragmentActivity): Boolean {
        return activity.navigation.hasDestination(destination)
    }
}
