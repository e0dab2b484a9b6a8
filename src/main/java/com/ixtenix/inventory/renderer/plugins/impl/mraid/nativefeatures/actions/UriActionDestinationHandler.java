/*
 * Routes a URL from an ad to the first performer that claims it and carries it out, then fires
 * tracking pings on success. Performers are tried in list order, and each one that claims the URI
 * runs performAction. Performers report back through this object's listener methods, which set the
 * shared alreadySucceeded flag. A thrown UriActionFailedException moves on to the next claiming
 * performer, and the first one that returns normally ends the loop.
 */
package com.ixtenix.inventory.renderer.plugins.impl.mraid.nativefeatures.actions;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ixtenix.inventory.renderer.plugins.impl.mraid.error.UriActionFailedException;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.nativefeatures.TrackingUtils;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.nativefeatures.actions.impl.AppMarketUriActionPerformer;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.nativefeatures.actions.impl.DeepLinkUriActionPerformer;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.nativefeatures.actions.impl.InternalBrowserUriActionPerformer;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.nativefeatures.actions.impl.PhoneUriActionPerformer;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UriActionDestinationHandler implements UriActionStatusListener {

    private final Logger log = LoggerFactory.getLogger("O7InvRen");

    private List<UriActionPerformer> uriActionPerformerList;
    /**
     * Written by the listener callbacks during performAction and read right after it returns.
     * handleUrl does not reset it before a new URL.
     */
    private boolean alreadySucceeded = false;

    /**
     * List order decides precedence. Market links are claimed before the http(s) internal browser
     * sees them, and PhoneUriActionPerformer, which claims any scheme other than tel and sms, sits
     * last as the fallback.
     */
    public UriActionDestinationHandler() {

        uriActionPerformerList = new ArrayList<>();
        uriActionPerformerList.add(new AppMarketUriActionPerformer());
        uriActionPerformerList.add(new DeepLinkUriActionPerformer());
        uriActionPerformerList.add(new InternalBrowserUriActionPerformer());
        uriActionPerformerList.add(new PhoneUriActionPerformer());
    }

    public boolean handleUrl(String url, Context context) {
        // Same routing with no tracking list; TrackingUtils ignores the null.
        return handleUrl(url, context, null);
    }

    public boolean handleUrl(String url, Context context, List<String> trackingUrlList) {

        // Null or empty URLs are rejected before parsing and count as unhandled.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Uri uri = Uri.parse(url);
        boolean urlHandled = false;
        UriActionPerformer lastFailedActionPerformer = null;

        for (UriActionPerformer uriActionPerformer : uriActionPerformerList) {
            if (uriActionPerformer.shouldPerformActionForUri(uri)) {
                try {
                    uriActionPerformer.performAction(context, uri, this, this);
                    // A normal return counts as handled even if the performer never called back.
                    // Whether tracking fires then depends on alreadySucceeded alone.
                    urlHandled = true;
                    if (alreadySucceeded) {
                        log.debug("Action succeeded.");
                        TrackingUtils.sendTrackingRequestForUrls(trackingUrlList);
                    }
                    break;
                } catch (UriActionFailedException e) {
                    log.error(e.getMessage(), e);
                    // Clears the flag so that a later success is needed before tracking fires,
                    // then lets the loop try the next claiming performer.
                    onActionPerformFail();
                    lastFailedActionPerformer = uriActionPerformer;
                }
            }
        }
        if (lastFailedActionPerformer != null) {
            log.debug("lastFailedActionPerformer = {}", lastFailedActionPerformer.getClass().getSimpleName());
        }

        log.debug("urlHandled = {}", urlHandled);

        // False when no performer claimed the URI or every claiming one threw.
        return urlHandled;
    }

    @Override
    public void onActionPerformSuccess() {
        alreadySucceeded = true;
    }

    @Override
    public void onActionPerformFail() {
        alreadySucceeded = false;
    }
}
