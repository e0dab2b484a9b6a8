/*
 * Callback for a display rotation change reported by the orientation broadcast receiver.
 */
package com.ixtenix.inventory.renderer.plugins.impl.mraid.view.orientation;

public interface MraidOrientationChangedListener {

    void onOrientationChanged();
}
