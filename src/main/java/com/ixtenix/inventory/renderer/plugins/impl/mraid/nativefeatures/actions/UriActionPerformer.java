/*
 * Contract for one kind of URI action that UriActionDestinationHandler tries in turn.
 */
package com.ixtenix.inventory.renderer.plugins.impl.mraid.nativefeatures.actions;

import android.content.Context;
import android.net.Uri;

import com.ixtenix.inventory.renderer.plugins.impl.mraid.error.UriActionFailedException;

public interface UriActionPerformer {

    boolean shouldPerformActionForUri(Uri uri);

    /**
     * Throwing makes the handler try the next performer; on success, implementations call the
     * callback before returning.
     */
    void performAction(Context context, Uri uri,
                       UriActionDestinationHandler uriActionDestinationHandler,
                       UriActionStatusListener callback) throws UriActionFailedException;
}
