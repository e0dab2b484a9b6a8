/*
 * Lists four display rotations; isPortrait is true only for Portrait and PortraitUpsideDown.
 */
package com.ixtenix.felis.core.config.domain

enum class DisplayObstructionOrientation {
    Portrait,
    PortraitUpsideDown,
    LandscapeLeft,
    LandscapeRight;

    fun isPortrait(): Boolean {
        return this == Portrait || this == PortraitUpsideDown
    }
}
