/*
 * Contract for a bidder: prepareRequestPayload adds its fields to a shared request builder and
 * returns it, and getWinningContext turns the exchange reply into an RtbContext.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.payloadprovider;

import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbContext;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbRequestPayload;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbResponse;

public interface RtbBidder {

    RtbRequestPayload.Builder prepareRequestPayload(RtbRequestPayload.Builder builder);

    RtbContext getWinningContext(RtbResponse rtbResponse);
}
