/*
 * Claims app store links and launches them through IntentHelperUtils.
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

public class AppMarketUriActionPerformer implements UriActionPerformer {

    private static final String GOOGLE_PLAY_MARKET = "play.google.com";
    private static final String ANDROID_MARKET = "market.android.com";


    /**
     * Matches on the host, a dedicated scheme, or a lowercased string prefix. The prefix tests
     * catch scheme-less text beginning with play.google.com/, which Uri.parse leaves with no host,
     * so the host checks miss it.
     */
    @Override
    public boolean shouldPerformActionForUri(Uri uri) {

        String scheme = uri.getScheme();
        String host = uri.getHost();
        String playStorePrefix = String.format("%s/", GOOGLE_PLAY_MARKET);
        String marketPrefix = String.format("%s/", ANDROID_MARKET);

        // This performer is first in the handler's list, so an https URI with one of these hosts
        // opens as a market link rather than in the internal browser.
        return GOOGLE_PLAY_MARKET.equalsIgnoreCase(host)
                || ANDROID_MARKET.equalsIgnoreCase(host)
                || Schemes.GOOGLE_PLAY.isEqualTo(scheme)
                || uri.toString().toLowerCase().startsWith(playStorePrefix)
                || uri.toString().toLowerCase().startsWith(marketPrefix);
    }

    /**
     * Success is reported only after launchApplicationUrl returns. An exception from it skips the
     * callback and lets the handler move on.
     */
    @Override
    public void performAction(Context context, Uri uri, UriActionDestinationHandler uriActionDestinationHandler, UriActionStatusListener callback) throws UriActionFailedException {

        IntentHelperUtils.launchApplicationUrl(context, uri);
        callback.onActionPerformSuccess();
    }

}
