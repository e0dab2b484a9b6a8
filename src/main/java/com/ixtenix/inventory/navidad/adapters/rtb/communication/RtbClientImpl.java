/*
 * Turns a bidder and payload into one JSON request body and posts it through the given RtbFetcher,
 * converting each IOException it catches into an RtbResponse with SDK_INTERNAL_ERROR rather than
 * throwing. The body is the payload's OpenRTB request merged with the JSON the bidder writes into
 * a fresh RtbRequestPayload builder. A payload without an OpenRTB request gives a null body, which
 * preLoadData reports as an error before any network call.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication;

import com.fasterxml.jackson.databind.JsonNode;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.payloadprovider.RtbBidder;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RtbClientImpl implements RtbClient {

    private final Logger LOGGER = LoggerFactory.getLogger("navidad");

    @Override
    public RtbResponse preLoadData(RtbFetcher rtbFetcher, RtbBidder rtbBidder, RtbAdapterPayload payload) {
        JsonNode body;
        try {
            body = generateRequestBody(rtbBidder, payload);
        } catch (IOException e) {
            LOGGER.error("HB call failed.", e);
            return new RtbResponse(
                    new AdRequestError(AdAdapterLoadErrors.SDK_INTERNAL_ERROR, e.getMessage()));
        }
        if (body == null) {
            LOGGER.error("HB call failed, body for request is null.");
            return new RtbResponse(
                    new AdRequestError(AdAdapterLoadErrors.SDK_INTERNAL_ERROR, "Body for request is null."));
        }

        // An IOException from the HTTP call itself is reported the same way; status codes and
        // unparsable replies are already turned into RtbResponse errors inside RtbFetcher.fetch.
        try {
            return rtbFetcher.fetch(body);
        } catch (IOException e) {
            LOGGER.error("HB call failed.", e);
            return new RtbResponse(
                    new AdRequestError(AdAdapterLoadErrors.SDK_INTERNAL_ERROR, e.getMessage()));
        }
    }

    private JsonNode generateRequestBody(RtbBidder rtbBidder, RtbAdapterPayload rtbAdapterPayload) throws IOException {
        if (rtbAdapterPayload.getOpenRtbRequest() == null) {
            return null;
        }
        final RtbRequestPayload.Builder rtbRequestPayloadBuilder = new RtbRequestPayload.Builder();

        // The bidder fills the builder, and the built string is parsed back into a JSON tree so
        // Utils.mergeJsonNode can combine it with the payload's OpenRTB request.
        rtbBidder.prepareRequestPayload(rtbRequestPayloadBuilder);
        JsonNode rtbBidderRequestNode = Util.deserializeJsonString(rtbRequestPayloadBuilder.build(), JsonNode.class);

        return Utils.mergeJsonNode(rtbAdapterPayload.getOpenRtbRequest(), rtbBidderRequestNode);
    }
}
