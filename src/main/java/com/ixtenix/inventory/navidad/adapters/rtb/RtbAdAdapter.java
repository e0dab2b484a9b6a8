/*
 * Declares what an adapter taking part in real-time bidding must offer: optional preloading that
 * reports through an RtbAdAdapterCallback, the bidder payloads keyed by string, the winning
 * RtbContext, and a call that discards this bidding data.
 */
package com.ixtenix.inventory.navidad.adapters.rtb;

import android.content.Context;

import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbContext;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbBidderPayload;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.selection.RequestContext;

import java.util.Map;

public interface RtbAdAdapter {

    boolean isPreloadable();

    void preload(Context context, RequestContext requestContext, RtbAdAdapterCallback callback);

    Map<String, RtbBidderPayload> getRtbBidderPayloadMap();

    RtbContext getWinningContext();

    RtbContext getWinningRtbData(AdAdapter rtbAdAdapter);

    void cleanUpRtbData();

}
