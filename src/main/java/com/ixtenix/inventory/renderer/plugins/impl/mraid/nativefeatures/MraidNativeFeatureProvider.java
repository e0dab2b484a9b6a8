/*
 * Reports which MRAID native features the host can offer, and opens video URIs through the system.
 * getSupportedMraidNativeFeatures walks every MraidNativeFeature constant and asks
 * isFeatureSupported about each one, so the returned map has one entry per constant. A feature can
 * only be true if it is in the static MRAID_NATIVE_FEATURE_SUPPORT_LIST. PhoneUriActionPerformer
 * also reads that list to decide whether it claims tel and sms URIs.
 */
package com.ixtenix.inventory.renderer.plugins.impl.mraid.nativefeatures;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;

import com.ixtenix.inventory.renderer.plugins.impl.mraid.constants.MraidNativeFeature;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.constants.MraidPlacement;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.utils.IntentHelperUtils;
import com.ixtenix.inventory.renderer.plugins.schemes.Schemes;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class MraidNativeFeatureProvider {

    /**
     * Master switch for the checks below. With only INLINE_VIDEO in the set, TEL and SMS are
     * reported false and their intent probes never run.
     */
    public static final EnumSet<MraidNativeFeature> MRAID_NATIVE_FEATURE_SUPPORT_LIST = EnumSet.of(MraidNativeFeature.INLINE_VIDEO);


    /**
     * Returns a fresh HashMap keyed by every enum constant. Any constant the switch does not name
     * maps to false, and placement only matters for INLINE_VIDEO.
     */
    public Map<MraidNativeFeature, Boolean> getSupportedMraidNativeFeatures(Activity context, MraidPlacement placement) {

        Map<MraidNativeFeature, Boolean> returnMap = new HashMap<>();
        for (MraidNativeFeature mraidNativeFeature : MraidNativeFeature.values()) {
            returnMap.put(mraidNativeFeature, isFeatureSupported(context, mraidNativeFeature, placement));
        }
        return returnMap;
    }

    private boolean isFeatureSupported(Activity context, MraidNativeFeature feature, MraidPlacement placement) {

        boolean isFeatureSupported;
        Intent intent;
        switch (feature) {
            case TEL:
                if (!MRAID_NATIVE_FEATURE_SUPPORT_LIST.contains(MraidNativeFeature.TEL)) {
                    return false;
                }
                isFeatureSupported = true;
                // Probes with an empty tel URI and ACTION_DIAL; the feature counts only if some
                // installed activity resolves that intent.
                intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(String.format("%s:", Schemes.TEL)));
                if (!IntentHelperUtils.deviceCanHandleIntent(context, intent)) {
                    isFeatureSupported = false;
                }
                break;
            case SMS:
                if (!MRAID_NATIVE_FEATURE_SUPPORT_LIST.contains(MraidNativeFeature.SMS)) {
                    return false;
                }
                isFeatureSupported = true;
                // SMS is probed with ACTION_VIEW on an empty sms URI and checked the same way.
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(String.format("%s:", Schemes.SMS)));
                if (!IntentHelperUtils.deviceCanHandleIntent(context, intent)) {
                    isFeatureSupported = false;
                }
                break;
            case INLINE_VIDEO:
                if (!MRAID_NATIVE_FEATURE_SUPPORT_LIST.contains(MraidNativeFeature.INLINE_VIDEO)) {
                    return false;
                }
                // Without a window the hardware acceleration flag cannot be read, so the feature
                // is reported unsupported.
                if (context == null || context.getWindow() == null) {
                    return false;
                }
                // inline placements need a hardware accelerated window, all other placements are supported
                if (placement == MraidPlacement.INLINE) {
                    int flags = context.getWindow().getAttributes().flags;

                    int hardwareAccelerated = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;

                    // Bitwise test on the window flags. If the attributes lack the
                    // FLAG_HARDWARE_ACCELERATED bit, the AND gives 0 and the result is false.
                    isFeatureSupported = (flags & hardwareAccelerated) != 0;
                } else {
                    isFeatureSupported = true;
                }
                break;
            default:
                return false;
        }

        return isFeatureSupported;
    }

    /**
     * Hands the URI to whichever app handles ACTION_VIEW. If none does, startActivity throws
     * ActivityNotFoundException to the caller.
     */
    public void playVideo(Activity activity, Uri uri) {
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(i);
    }
}
