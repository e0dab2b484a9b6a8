/*
 * Loads a URL into an ImageView through the shared FelisImageLoader with a crossfade. The same
 * color resource serves as both placeholder and error image.
 */
package com.ixtenix.felis.ui.ktx

import android.widget.ImageView
import androidx.annotation.ColorRes
import coil.request.ImageRequest
import com.ixtenix.felis.ui.R
import com.ixtenix.felis.ui.image.FelisImageLoader

internal fun ImageView.loadUrl(url: String?, @ColorRes placeholder: Int = R.color.ui_image_placeholder) {
    FelisImageLoader.getInstance(context.applicationContext).enqueue(
        ImageRequest.Builder(context)
            .data(url)
            .crossfade(true)
            .target(this)
            .placeholder(placeholder)
            .error(placeholder)
            .build()
    )
}
