/*
 * Contract for running one bid request, built from a bidder and a payload, through the given
 * fetcher and returning the outcome as an RtbResponse.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication;

import com.ixtenix.inventory.navidad.adapters.rtb.communication.payloadprovider.RtbBidder;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload;

public interface RtbClient {

    RtbResponse preLoadData(RtbFetcher rtbFetcher, RtbBidder rtbBidder, RtbAdapterPayload payload);
}
