/*
 * Renderer contract: load content, show it as a View, then clean up.
 */
package com.ixtenix.inventory.renderer;

import android.app.Activity;
import android.view.View;

public interface O7InventoryRenderer {

    void loadContent(Activity activity, String content);

    View show(Activity activity);

    void cleanup();
}
