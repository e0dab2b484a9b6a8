package com.ixtenix.inventory.renderer.plugins.impl.mraid.constants;

import android.view.View;

/**
 * The containers an MRAID ad lives in; the id is the container view's id.
 */
public enum MraidContainerType {
    /**
     * Ids are generated once, when the enum loads, so they stay the same for the life of the
     * process.
     */
    DEFAULT(View.generateViewId()),
    EXPANDED(View.generateViewId());

    public final int id;

    MraidContainerType(int id) {
        this.id = id;
    }
}
