// Stand-in for the Amazon APS SDK's bid response (com.amazon.device.ads.DTBAdResponse): the
// targeting an ad server request carries for the bid.
package com.amazon.device.ads;

import java.util.List;
import java.util.Map;

public class DTBAdResponse {

    private final Map<String, List<String>> customParams;

    DTBAdResponse(Map<String, List<String>> customParams) {
        this.customParams = customParams;
    }

    public Map<String, List<String>> getDefaultDisplayAdsRequestCustomParams() {
        return customParams;
    }

    @Override
    public String toString() {
        return String.valueOf(customParams);
    }
}
