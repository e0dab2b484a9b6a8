/*
 * Adds a RelativeLayout to a root ViewGroup so it fills the root in both directions, then
 * registers a layout-change listener on the root.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

final class Sdk$4 extends Action {
    private RelativeLayout rl;
    private View.OnLayoutChangeListener layoutHandler;
    private ViewGroup rootView;

    Sdk$4(ViewGroup viewGroup, RelativeLayout relativeLayout, View.OnLayoutChangeListener onLayoutChangeListener) {
        this.rootView = viewGroup;
        this.rl = relativeLayout;
        this.layoutHandler = onLayoutChangeListener;
    }

    @Override
    public final void run() {
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT for both width and height, so the layout
        // covers the whole root.
        this.rootView.addView(this.rl, new ViewGroup.LayoutParams(-1, -1));
        // Removing the listener before adding it keeps it registered only once, even if this
        // action runs more than once.
        this.rootView.removeOnLayoutChangeListener(this.layoutHandler);
        this.rootView.addOnLayoutChangeListener(this.layoutHandler);
    }
}
