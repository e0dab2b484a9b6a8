// Stand-in for the Amazon APS SDK's bid request (com.amazon.device.ads.DTBAdRequest): bids at once,
// at the lowest price point, on each slot it was given, answering on the main thread with the
// targeting of those bids (amzn_b: the bid id, amznslots: "<w>x<h>p<price
// point>" per slot); it fails as a request error before AdRegistration or without a slot id.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DTBAdRequest {

    private static final int LOWEST_PRICE_POINT = 1;

    private final List<DTBAdSize> sizes = new ArrayList<>();

    public void setSizes(DTBAdSize... sizes) {
        this.sizes.clear();
        Collections.addAll(this.sizes, sizes);
    }

    public void loadAd(DTBAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!AdRegistration.isInitialized()) {
                callback.onFailure(new AdError(AdError.ErrorCode.REQUEST_ERROR, "AdRegistration not initialized"));
                return;
            }
            List<String> slots = new ArrayList<>();
            for (DTBAdSize size : sizes) {
                if (size.getSlotUUID() == null || size.getSlotUUID().isEmpty()) {
                    callback.onFailure(new AdError(AdError.ErrorCode.REQUEST_ERROR, "No slot id"));
                    return;
                }
                slots.add(size.getWidth() + "x" + size.getHeight() + "p" + LOWEST_PRICE_POINT);
            }
            if (slots.isEmpty()) {
                callback.onFailure(new AdError(AdError.ErrorCode.REQUEST_ERROR, "No slot sizes"));
                return;
            }
            Map<String, List<String>> params = new LinkedHashMap<>();
            params.put("amzn_b", Collections.singletonList(UUID.randomUUID().toString()));
            params.put("amznslots", slots);
            callback.onSuccess(new DTBAdResponse(params));
        });
    }
}
