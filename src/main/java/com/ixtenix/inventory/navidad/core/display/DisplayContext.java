/*
 * Carries a single ViewGroup container, set at construction and never changed here.
 */
package com.ixtenix.inventory.navidad.core.display;

import android.view.ViewGroup;

public class DisplayContext {

    private ViewGroup viewContainer;

    public DisplayContext(ViewGroup viewContainer) {
        this.viewContainer = viewContainer;
    }

    public ViewGroup getViewContainer() {
        return viewContainer;
    }
}
