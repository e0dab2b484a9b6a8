/*
 * Turns a JSON ad response into callbacks. onSuccess checks the response, then uses adMode to send
 * the body to parseLoad for plain ads or to parseFrameLoad for frame ads. Each parser needs status
 * 1 and a non-empty ads or frames list in the parsed data before it calls the matching abstract
 * callback; otherwise it reports onFailed with a message. Network errors also end in onFailed.
 */
package com.mintegral.msdk.interstitial.request;

import android.text.TextUtils;

import com.mintegral.msdk.base.common.net.Listener;
import com.mintegral.msdk.base.common.net.Response;
import com.mintegral.msdk.base.common.net.exception.CommonError;
import com.mintegral.msdk.base.common.net.model.Header;
import com.mintegral.msdk.base.common.net.utils.CommonHttpConfig;
import com.mintegral.msdk.base.entity.CampaignUnit;
import com.mintegral.msdk.out.Frame;

import java.util.List;

import org.json.JSONObject;

/**
 * @Title: InterstitialResponseHandler.java
 * @Package com.mintegral.msdk.interstitial.request
 */
public abstract class InterstitialResponseHandler extends Listener<JSONObject> {
    private static final String TAG = InterstitialResponseHandler.class
            .getSimpleName();
    //请求模式：0 普通广告，1 带Frame的广告
    private int adMode;

    /**
     * Call this before the response arrives, because adMode is read only when the response is
     * delivered. If it is never set, adMode stays 0 and plain ads are parsed. Any value other than
     * 0 or 1 makes a successful response produce no callback at all.
     */
    public void setAdMode(int adMode) {
        this.adMode = adMode;
    }

    public int getAdMode() {
        return adMode;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onSuccess(Response<JSONObject> response) {
        super.onSuccess(response);
        // If the response or its network response is null, nothing happens: neither the success
        // nor the failure callback fires.
        if (null != response && null != response.networkResponse) {
            if (adMode == 0) {
                parseLoad(response.networkResponse.headerList, response.result);
            } else if (adMode == 1) {
                parseFrameLoad(response.networkResponse.headerList,
                        response.result);
            }
        }
    }

    @Override
    public void onError(CommonError error) {
        // The failure message comes from CommonHttpConfig's text for the error code, not from any
        // server body.
        onFailed(error.errorCode,
                CommonHttpConfig.getErrorMessage(error.errorCode));
    }


    private void parseFrameLoad(List<Header> headers, JSONObject json) {
        int code = json.optInt("status");
        // Only status 1 counts. Any other status goes straight to onFailed with the top-level msg.
        if (1 == code) {
            calcRequestTime(System.currentTimeMillis());
            JSONObject result = json.optJSONObject("data");
            CampaignUnit cu = CampaignUnit.parseCampaignUnit(result);
            if (null != cu && null != cu.getListFrames()
                    && cu.getListFrames().size() > 0) {
                List<Frame> listFrames = cu.getListFrames();
                onFrameAdLoaded(listFrames);
                // The request time is saved after the callback, together with the number of frames
                // delivered.
                saveRequestTime(listFrames.size());
            } else {
                String msg = null;
                if (null != cu) {
                    msg = cu.getMsg();
                }
                // The unit's own message is preferred. If it is null or empty, the top-level msg
                // is used instead, so a unit with an empty frame list and no msg reports the JSON
                // msg.
                onFailed(code,
                        TextUtils.isEmpty(msg) ? json.optString("msg")
                                : msg);
            }
        } else {
            onFailed(code, json.optString("msg"));
        }
    }


    private void parseLoad(List<Header> headers, JSONObject json) {
        int code = json.optInt("status");
        if (1 == code) {
            calcRequestTime(System.currentTimeMillis());
            JSONObject result = json.optJSONObject("data");
            CampaignUnit cu = CampaignUnit.parseCampaignUnit(result);
            if (null != cu && null != cu.getAds()
                    && cu.getAds().size() > 0) {
                // This calls the abstract onSuccess that takes headers and the unit, not the
                // framework onSuccess.
                onSuccess(headers, cu);
                saveRequestTime(cu.getAds().size());
            } else {
                String msg = null;
                if (null != cu) {
                    msg = cu.getMsg();
                }
                onFailed(code,
                        TextUtils.isEmpty(msg) ? json.optString("msg")
                                : msg);
            }
        } else {
            onFailed(code, json.optString("msg"));
        }

    }

    public abstract void onSuccess(List<Header> headers, CampaignUnit cu);

    public abstract void onFrameAdLoaded(List<Frame> list);

    public abstract void onFailed(int code, String msg);

    /**
     * An empty hook that subclasses may override; nothing here calls it.
     */
    public void getRequestSuccessTime(long time) {
    }
}
