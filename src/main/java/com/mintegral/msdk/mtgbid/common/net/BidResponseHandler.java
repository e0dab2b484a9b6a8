/*
 * Turns an HTTP JSON response into bid callbacks. onSuccess(Response) passes the headers and body
 * to parseLoad, which reads "status" and either parses "data" into a BidResponsedEx for
 * onSuccess(BidResponsedEx) or calls onFailed with the status and "msg". Transport errors reach
 * onFailed through onError, with a message looked up from the error code. Subclasses supply both
 * abstract callbacks.
 */
package com.mintegral.msdk.mtgbid.common.net;

import com.mintegral.msdk.base.common.net.Listener;
import com.mintegral.msdk.base.common.net.Response;
import com.mintegral.msdk.base.common.net.exception.CommonError;
import com.mintegral.msdk.base.common.net.model.Header;
import com.mintegral.msdk.base.common.net.utils.CommonHttpConfig;
import com.mintegral.msdk.mtgbid.common.BidResponsedEx;

import java.util.List;

import org.json.JSONObject;

public abstract class BidResponseHandler extends Listener<JSONObject> {
    private final static String TAG = BidResponseHandler.class.getSimpleName();


    /**
     * The local request id is stored in placementId and the unit id in unitId, both fields coming
     * from Listener; unitId is later passed to BidResponsedEx parsing.
     */
    public BidResponseHandler(String localRequestId, String unitid) {
        this.unitId = unitid;
        this.placementId = localRequestId;
    }

    @Override
    public void onSuccess(Response<JSONObject> response) {
        super.onSuccess(response);
        // When the response or its network response is null, neither result callback runs.
        if (response != null && response.networkResponse != null) {
            parseLoad(response.networkResponse.headerList, response.result);
        }
    }

    @Override
    public void onError(CommonError commonError) {
        onFailed(commonError.errorCode, CommonHttpConfig.getErrorMessage(commonError.errorCode));
    }

    /**
     * 所有处理的竞价返回结果的地方
     *
     * @param headers
     * @param result
     */
    private void parseLoad(List<Header> headers, JSONObject result) {

        // optInt gives 0 when "status" is missing, which is not 200 and so goes to onFailed with
        // code 0.
        int status = result.optInt("status");
        if (200 == status) {
            BidResponsedEx bidResponsedEx = BidResponsedEx.parseBidResponsedEx(result.optJSONObject("data"), unitId);
            if (bidResponsedEx != null) {
                onSuccess(bidResponsedEx);
            } else {
                // A 200 status whose data does not parse is still reported as a failure, with 200
                // as the code.
                onFailed(status, result.optString("msg"));
            }
        } else {
            onFailed(status, result.optString("msg"));
        }
    }

    public abstract void onSuccess(BidResponsedEx bidResponsedEx);

    public abstract void onFailed(int httpcode, String errorBody);

}
