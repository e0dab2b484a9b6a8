/*
 * Callbacks a player invokes when its end card is shown, clicked or closed.
 */
package com.ixtenix.inventory.renderer.plugins.impl.vast.player.events;

public interface EndCardEventTracker {
    void onEndCardShown();

    void onEndCardClicked();

    void onEndCardClosed();
}
