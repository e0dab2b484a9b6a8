/*
 * Holds the playlist id navigation argument and converts it to and from a Bundle under the key
 * "id".
 */
package com.ixtenix.felis.videogallery.jw.ui.screen.playlist

import android.os.Bundle
import androidx.navigation.NavArgs

data class PlaylistFragmentArgs(
    val id: String
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("id", this.id)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlaylistFragmentArgs {
            // Sets the class loader before any value is read from the bundle.
            bundle.setClassLoader(PlaylistFragmentArgs::class.java.classLoader)
            // Rejects a missing key or a null value with IllegalArgumentException, so id is never
            // null.
            val __id : String?
            if (bundle.containsKey("id")) {
                __id = bundle.getString("id")
                if (__id == null) {
                    throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            return PlaylistFragmentArgs(__id)
        }
    }
}
