/*
 * prepareRequestPayload edits each impression's extension map in place. It adds a prebid object
 * whose bidder map holds one empty object for each configured bidder key, then returns the same
 * builder so calls can be chained. getWinningContext always reports NO_FILL, because this bidder
 * picks no winner itself.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.payloadprovider;

import android.content.Context;

import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbContext;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbRequestPayload;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbResponse;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.Impression;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbBidderPayload;

import java.util.HashMap;
import java.util.Map;

/**
 * Server-to-server bidding: names the configured bidders in each impression's
 * ext.prebid.bidder, so the bid server asks them. Their bids come back in the one response that
 * GenericBidder reads.
 */
public class S2SBidder implements RtbBidder {
    private static final String EXT_PREBID = "prebid";
    private static final String PREBID_BIDDER = "bidder";

    private final RtbParameterProvider rtbParameterProvider;
    private final Context context;
    private final Map<String, RtbBidderPayload> bidders;

    public S2SBidder(RtbParameterProvider rtbParameterProvider, Context context, Map<String, RtbBidderPayload> bidders) {
        this.rtbParameterProvider = rtbParameterProvider;
        this.context = context;
        this.bidders = bidders;
    }

    @Override
    public RtbRequestPayload.Builder prepareRequestPayload(RtbRequestPayload.Builder builder) {
        // With no bidders or no impressions, the builder is returned untouched.
        if (bidders == null || builder.getImpressions() == null) {
            return builder;
        }
        for (Impression impression : builder.getImpressions()) {
            Map<String, Object> extension = impression.getExtensionMap();
            // An impression without an extension map is skipped rather than given one, so it
            // carries no prebid block.
            if (extension == null) {
                continue;
            }
            // Only the bidder keys are sent, and each value is an empty object, so the
            // RtbBidderPayload values are not written here. For example, with bidders a and b the
            // extension gains prebid: {bidder: {a: {}, b: {}}}.
            Map<String, Object> bidderMap = new HashMap<>();
            for (String bidder : bidders.keySet()) {
                bidderMap.put(bidder, new HashMap<String, Object>());
            }
            Map<String, Object> prebid = new HashMap<>();
            prebid.put(PREBID_BIDDER, bidderMap);
            // Replaces any prebid entry the extension already had.
            extension.put(EXT_PREBID, prebid);
        }
        return builder;
    }

    /**
     * The S2S bids arrive in the generic response, so this bidder picks no winner of its own.
     */
    @Override
    public RtbContext getWinningContext(RtbResponse rtbResponse) {
        RtbContext rtbContext = new RtbContext();
        rtbContext.setError(new AdRequestError(AdAdapterLoadErrors.NO_FILL, "S2S bids are read by the generic bidder."));
        return rtbContext;
    }
}
