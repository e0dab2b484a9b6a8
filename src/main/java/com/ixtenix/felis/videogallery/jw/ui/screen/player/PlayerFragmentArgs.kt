/*
 * Carries one required string id between navigation destinations, writing it into a Bundle under
 * the key "id" and reading it back with checks.
 */
package com.ixtenix.felis.videogallery.jw.ui.screen.player

import android.os.Bundle
import androidx.navigation.NavArgs

public data class PlayerFragmentArgs(
  public val id: String
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("id", this.id)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PlayerFragmentArgs {
      bundle.classLoader = PlayerFragmentArgs::class.java.classLoader
      val __id : String?
      if (bundle.containsKey("id")) {
        __id = bundle.getString("id")
        if (__id == null) {
          throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
      }
      return PlayerFragmentArgs(__id)
    }
  }
}
