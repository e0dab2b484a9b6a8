/*
 * Carries the web view fragment's two required string arguments, url and sourceVendorId, to and
 * from a Bundle for Navigation. toBundle writes both keys, and fromBundle reads them back,
 * rejecting a bundle where either key is absent or holds null.
 */
package com.ixtenix.felis.ui.webview

import android.os.Bundle
import androidx.navigation.NavArgs

data class WebViewFragmentArgs(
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
        fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
            // The class loader is set so the bundle unmarshals with this module's classes.
            bundle.setClassLoader(WebViewFragmentArgs::class.java.classLoader)
            val __url : String
            if (bundle.containsKey("url")) {
                __url = bundle.getString("url") ?: throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
            } else {
                // No default exists, so a bundle holding only sourceVendorId fails here before
                // that key is read.
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            val __sourceVendorId : String
            if (bundle.containsKey("sourceVendorId")) {
                __sourceVendorId = bundle.getString("sourceVendorId") ?: throw IllegalArgumentException("Argument \"sourceVendorId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"sourceVendorId\" is missing and does not have an android:defaultValue")
            }
            return WebViewFragmentArgs(__url, __sourceVendorId)
        }
    }
}
