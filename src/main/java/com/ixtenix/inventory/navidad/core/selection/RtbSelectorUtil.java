/*
 * Builds an RTB impression extension map by pairing each bidder payload of an RTB adapter with
 * consumer adapters whose network name equals the payload's network id. For each match it asks
 * that consumer for its own extension map, takes the entry under the same network id, and stores
 * it under the payload's key. The result is null when the adapter has no payload map or no match
 * yields data.
 */
package com.ixtenix.inventory.navidad.core.selection;

import android.app.Activity;

import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.RtbDataConsumerAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbBidderPayload;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtbSelectorUtil {

    public Map<String, Object> getRtbImpressionExtension(Activity activity,
                                                         RtbAdAdapter rtbAdAdapter,
                                                         List<AdAdapter> consumerAdapters) {
        // collect impression extension data from the consumer adapters, keyed by bidder payload key
        Map<String, RtbBidderPayload> rtbBidderPayloadMap =
                rtbAdAdapter.getRtbBidderPayloadMap();

        if (rtbBidderPayloadMap == null) {
            return null;
        }

        Map<String, Object> rtbExt = null;
        for (Map.Entry<String, RtbBidderPayload> rtbPayloadEntry :
                rtbAdAdapter.getRtbBidderPayloadMap().entrySet()) {
            RtbBidderPayload rtbBidderPayloadEntry = rtbPayloadEntry.getValue();
            for (AdAdapter consumerAdAdapter : consumerAdapters) {
                // Adapters that are not RtbDataConsumerAdapter are skipped. A null
                // consumerAdapters list would throw NullPointerException when iterated.
                if (consumerAdAdapter instanceof RtbDataConsumerAdapter) {
                    // check bidder
                    if (rtbBidderPayloadEntry.getNetworkId().equals(
                            consumerAdAdapter.getAdNetworkName())) {
                        Map<String, Object> networkSpecificRtbData =
                                ((RtbDataConsumerAdapter)consumerAdAdapter)
                                        .getRtbImpressionExtension(activity);
                        if (networkSpecificRtbData != null &&
                                !networkSpecificRtbData.isEmpty()) {
                            // For example, a payload keyed "b1" with network id "netA" and a
                            // consumer named "netA" that returns {"netA": x} puts "b1" -> x into
                            // the result. A consumer map without a "netA" entry adds nothing.
                            Object rtbDataForNetwork =
                                    networkSpecificRtbData.get(
                                            rtbBidderPayloadEntry.getNetworkId());

                            if (rtbDataForNetwork != null) {
                                if (rtbExt == null) {
                                    rtbExt = new HashMap<>();
                                }
                                // The map is created only on the first hit. If several consumers
                                // match the same payload, the last one's data replaces earlier
                                // data under that key.
                                rtbExt.put(rtbPayloadEntry.getKey(), rtbDataForNetwork);
                            }
                        }
                    }
                }
            }
        }

        return rtbExt;
    }
}
