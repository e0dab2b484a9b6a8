/*
 * Pulls bids out of a bid-response JSON tree. getBid reads a top-level "bid" array and selects a
 * bid that carries ext.prebid.targeting. parseListOfSeatBids and parseListOfBids walk the
 * seatbid-to-bid nesting for callers that iterate over seats themselves. A null input, a missing
 * key or an empty array is reported as null.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RtbResponseParser {
    public static final String TARGETING_PARAMS_SIZE = "hb_size";
    private static final String TARGETING_PARAMS_KEY_EXT = "ext";
    private static final String TARGETING_PARAMS_KEY_PREBID = "prebid";
    private static final String TARGETING_PARAMS_KEY_TARGETING = "targeting";
    private static final String PARAMS_KEY_SEAT = "seat";
    private static final String PARAMS_KEY_PRICE = "price";
    private static final String TARGETING_PARAMS_KEY_BID = "bid";
    private static final String TARGETING_PARAMS_KEY_SEATBID = "seatbid";
    private Logger LOGGER = LoggerFactory.getLogger("navidad");

    /**
     * Returns null when adData is null, has no "bid" key, or holds an empty bid array. Otherwise
     * the choice is left to getWinningBid.
     */
    public JsonNode getBid(JsonNode adData) {
        try {
            if (isJsonNodeNullOrMissingValue(adData, TARGETING_PARAMS_KEY_BID)) {
                return null;
            }
            ArrayNode arrayNodeBids = (ArrayNode) adData.get(TARGETING_PARAMS_KEY_BID);
            if (isArrayNodeNullOrEmpty(arrayNodeBids)) {
                return null;
            }
            return getWinningBid(arrayNodeBids);
        } catch (NullPointerException exception) {
            LOGGER.error(exception.getLocalizedMessage(), "Error occurred whilst trying to parse ad data", exception);
            return null;
        }
    }

    public ArrayNode parseListOfSeatBids(JsonNode adData) {
        try {
            if (isJsonNodeNullOrMissingValue(adData, TARGETING_PARAMS_KEY_SEATBID)) {
                return null;
            }
            ArrayNode arrayNodeSeatBids = (ArrayNode) adData.get(TARGETING_PARAMS_KEY_SEATBID);
            if (isArrayNodeNullOrEmpty(arrayNodeSeatBids)) {
                return null;
            }
            return arrayNodeSeatBids;
        } catch (Exception exception) {
            LOGGER.debug("Error occurred whilst trying to parse ad data", exception);
            return null;
        }
    }

    /**
     * Unlike the other parsers, this one returns an empty bid array as-is rather than null.
     */
    public ArrayNode parseListOfBids(JsonNode seatBid) {
        if (isJsonNodeNullOrMissingValue(seatBid, TARGETING_PARAMS_KEY_BID)) {
            return null;
        }
        return (ArrayNode) seatBid.get(TARGETING_PARAMS_KEY_BID);
    }

    /**
     * The selected bid is the last one in array order that has a non-empty ext.prebid.targeting,
     * not the highest-priced one. For example, with bids [A with targeting, B without ext, C with
     * targeting], C is returned. With no qualifying bid, the result is null.
     */
    private JsonNode getWinningBid(ArrayNode bids) {
        JsonNode winningBidNode = null;
        for (JsonNode bidNode : bids) {
            JsonNode extNode = bidNode.get(TARGETING_PARAMS_KEY_EXT);
            if (isJsonNodeNullOrMissingValue(extNode, TARGETING_PARAMS_KEY_PREBID)) {
                continue;
            }
            extNode = extNode.get(TARGETING_PARAMS_KEY_PREBID);
            if (isJsonNodeNullOrMissingValue(extNode, TARGETING_PARAMS_KEY_TARGETING)) {
                continue;
            }
            extNode = extNode.get(TARGETING_PARAMS_KEY_TARGETING);
            // An empty targeting object ({}) does not qualify; at least one targeting entry is
            // required.
            if (extNode == null || extNode.size() == 0) {
                continue;
            }
            winningBidNode = bidNode;
        }
        return winningBidNode;
    }

    private boolean isJsonNodeNullOrMissingValue(JsonNode node, String nodeKey) {
        return node == null || !node.has(nodeKey);
    }

    private boolean isArrayNodeNullOrEmpty(ArrayNode arrayNode) {
        return arrayNode == null || arrayNode.size() == 0;
    }
}
