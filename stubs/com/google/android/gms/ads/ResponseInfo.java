// Stand-in for the Google Mobile Ads SDK's response info (com.google.android.gms.ads.ResponseInfo):
// the stand-in mediates nothing, so it lists no adapter responses.
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.List;

public final class ResponseInfo {

    public List<AdapterResponseInfo> getAdapterResponses() {
        return Collections.emptyList();
    }
}
