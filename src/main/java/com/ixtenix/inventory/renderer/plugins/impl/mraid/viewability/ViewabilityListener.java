/*
 * Callback told whether the ad has become viewable or stopped being viewable.
 */
package com.ixtenix.inventory.renderer.plugins.impl.mraid.viewability;

public interface ViewabilityListener {

    void onViewableChanged(boolean viewable);
}
