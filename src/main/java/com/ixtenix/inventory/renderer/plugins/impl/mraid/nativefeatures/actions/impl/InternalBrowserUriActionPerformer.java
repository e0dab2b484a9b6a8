/*
 * Claims http and https URIs and shows them in the MRAID internal browser.
 */
package com.ixtenix.inventory.renderer.plugins.impl.mraid.nativefeatures.actions.impl;

import android.content.Context;
import android.net.Uri;

import com.ixtenix.inventory.renderer.plugins.impl.mraid.error.UriActionFailedException;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.nativefeatures.actions.UriActionDestinationHandler;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.nativefeatures.actions.UriActionPerformer;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.nativefeatures.actions.UriActionStatusListener;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.utils.IntentHelperUtils;
import com.ixtenix.inventory.renderer.plugins.schemes.Schemes;

public class InternalBrowserUriActionPerformer implements UriActionPerformer {

    /**
     * Any other scheme is left to the next performer in the handler's list,
     * PhoneUriActionPerformer.
     */
    @Override
    public boolean shouldPerformActionForUri(Uri uri) {
        String scheme = uri.getScheme();

        return Schemes.HTTP.isEqualTo(scheme) || Schemes.HTTPS.isEqualTo(scheme);
    }

    /**
     * The success callback runs only if showMraidInternalBrowserForUrl returns without throwing.
     * On a failure the handler's flag is cleared and tracking is not sent.
     */
    @Override
    public void performAction(Context context, Uri uri, UriActionDestinationHandler uriActionDestinationHandler, UriActionStatusListener callback) throws UriActionFailedException {

        IntentHelperUtils.showMraidInternalBrowserForUrl(context, uri);
        callback.onActionPerformSuccess();
    }

}
