/*
 * Host-facing renderer control: the renderer contract plus forwarding of pause, resume and
 * back-button events.
 */
package com.ixtenix.inventory.renderer.core;

import android.app.Activity;
import android.view.View;

public interface RendererController {

    void loadContent(Activity activity, String content);
    View show(Activity activity);
    void cleanup();
    void onPause();
    void onResume();
    void onBackButtonPressed();

}
