/*
 * Creates a new O7VideoPlayerView for each requested renderer view, and passes every one the same
 * outbound dispatcher given at construction.
 */
package com.ixtenix.inventory.renderer.view.impl.video;

import android.content.Context;

import com.ixtenix.inventory.renderer.core.inbound.RendererViewOutboundMethodDispatcher;
import com.ixtenix.inventory.renderer.view.RendererView;
import com.ixtenix.inventory.renderer.view.manager.maintainer.RendererViewFactory;

public class VideoViewFactory implements RendererViewFactory {

    private RendererViewOutboundMethodDispatcher rendererViewOutboundMethodDispatcher;

    public VideoViewFactory(RendererViewOutboundMethodDispatcher rendererViewOutboundMethodDispatcher) {
        this.rendererViewOutboundMethodDispatcher = rendererViewOutboundMethodDispatcher;
    }

    @Override
    public RendererView createRendererView(Context context) {
        return new O7VideoPlayerView(context, rendererViewOutboundMethodDispatcher);
    }
}
