/*
 * Carries two required string navigation arguments, url and sourceVendorId. toBundle writes each
 * one under a key matching its property name, and fromBundle reads them back from those same keys.
 */
package app.video.gallery

import android.os.Bundle
import androidx.navigation.NavArgs

data class VideoGalleryWebViewFragmentArgs(
  val url: String,
  val sourceVendorId: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("url", this.url)
    result.putString("sourceVendorId", this.sourceVendorId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): VideoGalleryWebViewFragmentArgs {
      // Sets the class loader on the bundle before any value is read from it.
      bundle.setClassLoader(VideoGalleryWebViewFragmentArgs::class.java.classLoader)
      // Each argument fails with IllegalArgumentException both when its key is absent and when the
      // stored value is null. Because url is checked first, a bundle missing both keys reports
      // url.
      val __url : String?
      if (bundle.containsKey("url")) {
        __url = bundle.getString("url")
        if (__url == null) {
          throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
      }
      val __sourceVendorId : String?
      if (bundle.containsKey("sourceVendorId")) {
        __sourceVendorId = bundle.getString("sourceVendorId")
        if (__sourceVendorId == null) {
          throw IllegalArgumentException("Argument \"sourceVendorId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"sourceVendorId\" is missing and does not have an android:defaultValue")
      }
      return VideoGalleryWebViewFragmentArgs(__url, __sourceVendorId)
    }
  }
}
