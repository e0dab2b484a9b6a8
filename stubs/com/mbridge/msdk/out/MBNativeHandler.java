// Stand-in for the Mintegral SDK's native handler (com.mbridge.msdk.out.MBNativeHandler): loads one
// placeholder campaign at once, reports the impression when the ad's views are registered and a
// click on any of them.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads one placeholder campaign. The template, release and cache calls do nothing, and only the
 * first registered view reports an impression, once for each handler.
 */
public class MBNativeHandler {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String unitId;
    private NativeListener.NativeAdListener listener;
    private boolean impressionLogged;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        unitId = (String) properties.get("unit_id");
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("placement_id", placementId);
        properties.put("unit_id", unitId);
        return properties;
    }

    public void addTemplate(NativeListener.Template template) {
    }

    public void setAdListener(NativeListener.NativeAdListener adListener) {
        listener = adListener;
    }

    public void load() {
        main.post(() -> listener.onAdLoaded(Collections.singletonList(new Campaign(unitId)), 2));
    }

    public void registerView(View view, Campaign campaign) {
        view.setOnClickListener(v -> listener.onAdClick(campaign));
        if (!impressionLogged) {
            impressionLogged = true;
            main.post(() -> listener.onLoggingImpression(1));
        }
    }

    public void release() {
    }

    public void clearVideoCache() {
    }

    public void clearCacheByUnitid(String unitId) {
    }
}
