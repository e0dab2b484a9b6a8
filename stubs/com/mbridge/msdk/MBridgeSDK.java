// Stand-in for the Mintegral SDK object (com.mbridge.msdk.MBridgeSDK), an ad service that is not
// rebuilt: it initialises at once and keeps the app id and the private-info choices it was given.
package com.mbridge.msdk;

import android.content.Context;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {

    /** The app id initialised with, and the user's private-info choices by key (e.g. authority_general_data). */
    public String appId;
    public final Map<String, Integer> userPrivateInfo = new HashMap<>();

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> configuration = new HashMap<>();
        configuration.put("appId", appId);
        configuration.put("appKey", appKey);
        return configuration;
    }

    /**
     * Always succeeds here and ignores appKey and context, unlike the real SDK.
     */
    public void init(Map<String, String> configuration, Context context, SDKInitStatusListener listener) {
        appId = configuration.get("appId");
        listener.onInitSuccess();
    }

    public void setUserPrivateInfoType(Context context, String key, int status) {
        userPrivateInfo.put(key, status);
    }
}
