/*
 * Creates the MRAID container and the web view as separate objects, which callers then join, for
 * example through MraidContainer.attachWebView.
 */
package com.ixtenix.inventory.renderer.plugins.impl.mraid.view;

import android.content.Context;

import com.ixtenix.inventory.renderer.core.RendererLoadListener;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.constants.MraidContainerType;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.view.container.MraidContainer;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.view.container.MraidWebView;
import com.ixtenix.inventory.renderer.view.closeable.RendererViewClosedListener;

/**
 * Factory for creating Mraid components.
 *
 */
public class MraidViewFactory {

    public MraidContainer createMraidContainer(Context context, MraidContainerType viewType, RendererLoadListener rendererLoadListener, RendererViewClosedListener rendererViewClosedListener) {
        // The container's view id is taken from the id of the container type.
        return new MraidContainer(context, viewType.id, rendererLoadListener, rendererViewClosedListener);
    }

    public MraidWebView createMraidWebView(Context context) {
        MraidWebView adView = new MraidWebView(context);
        // Each new web view starts with its container-in-view-hierarchy flag set to false.
        adView.setContainerInViewHierarchy(false);

        return adView;
    }
}
