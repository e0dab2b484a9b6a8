/*
 * Pairs a screen rectangle with a flag saying whether that area is transparent.
 */
package com.ixtenix.felis.core.config.domain

import android.graphics.Rect

data class DisplayObstructionArea(
    val rect: Rect,
    val isTransparent: Boolean
)
