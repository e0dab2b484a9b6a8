/*
 * Receives replay taps and mute toggles; true means now muted.
 */
package com.ixtenix.inventory.renderer.view.impl.video.navigation;

public interface VideoNavigationClickCallback {

    void onReplayButtonClicked();

    void onMuteButtonClicked(boolean mute);
}
