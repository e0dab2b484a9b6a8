package com.ixtenix.inventory.renderer.view;

import android.content.Context;
import android.view.View;

import com.iab.omid.library.outfit7.adsession.FriendlyObstructionPurpose;

import java.util.Map;

/**
 * A view on the renderer's view stack that shows one creative: a web view or the video player.
 */
public interface RendererView {
    void loadContent(String content);

    void dispatchOutboundViewMethod(String method);

    boolean isInContainerViewHierarchy();

    void notifyViewOnTop();

    void updateContext(Context context);

    void onPause();

    void onResume();

    void cleanup();

    CreativeMetadataContext getCreativeMetadataContext();

    /**
     * Views drawn over the ad that measurement should not count as hiding it, each with its
     * purpose.
     */
    Map<View, FriendlyObstructionPurpose> getFriendlyObstructions();

    View getAdView();
}
