/*
 * Declares the banner contract: alignment within its container, hiding, and showing into a
 * ViewGroup with optional resize and click callbacks.
 */
package com.ixtenix.felis.inventory.banner

import android.graphics.Rect
import android.view.ViewGroup

interface Banner {

    enum class Alignment {
        ALIGN_CHILD_TOP,
        ALIGN_CHILD_BOTTOM
    }

    fun align(to: Alignment)

    fun hide()

    fun show(
        container: ViewGroup,
        onResize: (Rect) -> Unit = {},
        onClick: () -> Unit = {}
    )
}
