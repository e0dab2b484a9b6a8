/*
 * Contract for loading a creative from an RTB context, reporting through the load callback, then
 * showing it fullscreen or as an embeddable view, and finally releasing its resources.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.creative;

import android.app.Activity;
import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbContext;

public interface RtbRenderer {

    void loadCreative(RtbContext rtbContext, Activity activity, RtbCreativeLoadCallback callback);

    void renderCreative(JsonNode bid, RtbCreativeRenderCallback callback);

    View getCreativeView(RtbCreativeRenderCallback callback);

    void cleanUp();
}
