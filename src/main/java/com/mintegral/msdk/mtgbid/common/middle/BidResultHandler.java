/*
 * Binds a bid result callback to a local request id and unit id through BidResponseHandler.
 */
package com.mintegral.msdk.mtgbid.common.middle;

import com.mintegral.msdk.mtgbid.common.net.BidResponseHandler;

public abstract class BidResultHandler extends BidResponseHandler {
    public BidResultHandler(String localRequestId, String unitid) {
        super(localRequestId, unitid);
    }
}
