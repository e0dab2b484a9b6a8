package com.ixtenix.inventory.renderer.plugins.impl.mraid.nativefeatures.actions.impl;

import android.content.Context;
import android.net.Uri;

import com.ixtenix.inventory.renderer.plugins.impl.mraid.error.UriActionFailedException;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.nativefeatures.actions.UriActionDestinationHandler;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.nativefeatures.actions.UriActionPerformer;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.nativefeatures.actions.UriActionStatusListener;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.utils.IntentHelperUtils;
import com.ixtenix.inventory.renderer.plugins.schemes.Schemes;

/**
 * Opens a link of an app's own scheme (a deep link) in that app, or its store page where no app
 * takes it; web, phone and message links are left to their own performers.
 */
public class DeepLinkUriActionPerformer implements UriActionPerformer {

    @Override
    public boolean shouldPerformActionForUri(Uri uri) {
        String scheme = uri.getScheme();
        // Every other scheme counts as a deep link, e.g. market: or an app's own scheme. A URI
        // with no scheme is not taken.
        return scheme != null
                && !Schemes.HTTP.isEqualTo(scheme) && !Schemes.HTTPS.isEqualTo(scheme)
                && !Schemes.TEL.isEqualTo(scheme) && !Schemes.SMS.isEqualTo(scheme);
    }

    @Override
    public void performAction(Context context, Uri uri, UriActionDestinationHandler uriActionDestinationHandler,
                              UriActionStatusListener callback) throws UriActionFailedException {
        // Success is reported only if the launch returns without throwing.
        IntentHelperUtils.launchApplicationUrl(context, uri);
        callback.onActionPerformSuccess();
    }
}
