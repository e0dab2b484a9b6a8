/*
 * Last-resort performer in the handler's list. It claims tel and sms URIs only when the matching
 * feature is in MraidNativeFeatureProvider's support list, claims every other scheme, and launches
 * a view intent for the URI.
 */
package com.ixtenix.inventory.renderer.plugins.impl.mraid.nativefeatures.actions.impl;

import android.content.Context;
import android.net.Uri;

import com.ixtenix.inventory.renderer.plugins.impl.mraid.constants.MraidNativeFeature;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.error.UriActionFailedException;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.nativefeatures.MraidNativeFeatureProvider;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.nativefeatures.actions.UriActionDestinationHandler;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.nativefeatures.actions.UriActionPerformer;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.nativefeatures.actions.UriActionStatusListener;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.utils.IntentHelperUtils;
import com.ixtenix.inventory.renderer.plugins.schemes.Schemes;

public class PhoneUriActionPerformer implements UriActionPerformer {

    /**
     * With the support list holding only INLINE_VIDEO, a tel or sms URI returns false and stays
     * unhandled. A mailto or custom-scheme URI returns true.
     */
    @Override
    public boolean shouldPerformActionForUri(Uri uri) {
        boolean shouldPerformAction;
        String scheme = uri.getScheme();

        if (Schemes.TEL.isEqualTo(scheme)) {
            shouldPerformAction = MraidNativeFeatureProvider.MRAID_NATIVE_FEATURE_SUPPORT_LIST.contains(MraidNativeFeature.TEL);
        } else if (Schemes.SMS.isEqualTo(scheme)) {
            shouldPerformAction = MraidNativeFeatureProvider.MRAID_NATIVE_FEATURE_SUPPORT_LIST.contains(MraidNativeFeature.SMS);
        } else {
            shouldPerformAction = true;
        }

        return shouldPerformAction;
    }

    /**
     * Passes a message naming the URI along with the intent. The success callback fires only after
     * launchActionViewIntent returns normally.
     */
    @Override
    public void performAction(Context context, Uri uri, UriActionDestinationHandler uriActionDestinationHandler, UriActionStatusListener callback) throws UriActionFailedException {

        IntentHelperUtils.launchActionViewIntent(context, uri, "Could not handle intent with URI: " + uri + "\n" + "\tIs this intent supported on your phone?");
        callback.onActionPerformSuccess();
    }
}
