/*
 * Opens URIs and intents from MRAID creatives, choosing between an installed app, an app store
 * page and the in-app MraidInternalBrowser. launchApplicationUrl and launchApplicationIntent call
 * each other: when no installed activity resolves a view intent, the code falls back to a
 * browser_fallback_url extra or a market details link, and that link goes back through
 * launchApplicationUrl. Every launch ends in launchIntent, which turns a missing activity into
 * UriActionFailedException, so callers handle one exception type.
 */
package com.ixtenix.inventory.renderer.plugins.impl.mraid.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixtenix.inventory.renderer.plugins.impl.mraid.constants.StoreApp;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.error.UriActionFailedException;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.nativefeatures.browser.MraidInternalBrowser;
import com.ixtenix.inventory.renderer.plugins.schemes.Schemes;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.List;

/**
 * 
 * Utility class which manages launching intents or visiting urls..
 *
 */
public class IntentHelperUtils {

    private static final Logger log = LoggerFactory.getLogger("O7InvRen");

    private static void launchIntent(Context context, Intent intent, String errorMessage) throws UriActionFailedException {
        launchIntent(context, intent, errorMessage, null);
    }

    /**
     * Starts the intent for a result only when a request code is given and the context is an
     * Activity. From any other context the request code is ignored and the new-task flag is added
     * instead.
     */
    private static void launchIntent(Context context, Intent intent, String errorMessage, Integer requestCode) throws UriActionFailedException {
        try {
            try {
                if (context instanceof Activity) {
                    if (requestCode != null) {
                        ((Activity) context).startActivityForResult(intent, requestCode);
                    } else {
                        context.startActivity(intent);
                    }
                } else {
                    // Adds Intent flag to start activity in new task, to avoid
                    // "Calling startActivity() from outside of an Activity context requires the
                    // FLAG_ACTIVITY_NEW_TASK flag" error, if activity context is not available
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } catch (ActivityNotFoundException anfe) {
                // This wrap is caught at once by the outer handler below, which rethrows with
                // errorMessage, a line break, and then the wrapped message.
                throw new UriActionFailedException(anfe);
            }
        } catch (UriActionFailedException e) {
            throw new UriActionFailedException(errorMessage + "\n" + e.getMessage());
        }
    }


    private static void launchApplicationIntent(Context context, Intent intent) throws UriActionFailedException {
        // The check is repeated here because launchApplicationUrl passes the store query intent in
        // without checking whether anything resolves it.
        if(deviceCanHandleIntent(context, intent)) {
            String intentUrl = "Couldn't open the following intent -> " + intent + " in launchApplicationIntent.";
            // Adds Intent flag to start activity in new task, to avoid
            // "Calling startActivity() from outside of an Activity context requires the
            // FLAG_ACTIVITY_NEW_TASK flag" error, if activity context is not available
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            launchIntent(context, intent, intentUrl);
        } else {
            // Nothing resolves the intent, so use the browser URL carried in this extra, if the
            // intent has one.
            String browserFallbackUrl = intent.getStringExtra("browser_fallback_url");

            if (TextUtils.isEmpty(browserFallbackUrl)) {
                // With no fallback URL, a scheme that names a store app fails outright. Any other
                // scheme goes to a market details link built from the intent's package, and that
                // link goes back through launchApplicationUrl.
                StoreApp storeApp = StoreApp.getStoreAppForIntentScheme(intent.getScheme());
                if (storeApp != null) {
                    throw new UriActionFailedException("Intent could not be handled appropriately.");
                } else {
                    launchApplicationUrl(context, Uri.parse("market://details?id=" + intent.getPackage()));
                }
            } else {
                Uri fallbackUrl = Uri.parse(browserFallbackUrl);
                String scheme = fallbackUrl.getScheme();

                // Web fallbacks open in the in-app browser, and other schemes go back through
                // launchApplicationUrl.
                if (Schemes.HTTP.isEqualTo(scheme) || Schemes.HTTPS.isEqualTo(scheme)) {
                    showMraidInternalBrowserForUrl(context, fallbackUrl);
                } else {
                    launchApplicationUrl(context, fallbackUrl);
                }
            }
        }
    }

    /**
     * Returns true when at least one activity resolves the intent, queried with no flags. A
     * NullPointerException during the lookup, for example from a null context, counts as not
     * handled.
     */
    public static boolean deviceCanHandleIntent(Context context, Intent intent) {
        try {
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
            return !activities.isEmpty();
        } catch(NullPointerException e) {
            return false;
        }
    }

    /**
     * Passes the URI as a string under OPEN_URL_KEY. Because the error prefix is empty, a failure
     * message begins with a line break.
     */
    public static void showMraidInternalBrowserForUrl(Context context, Uri uri) throws UriActionFailedException {
        log.debug("showMraidInternalBrowserForUrl - uri = {} ", uri);

        Intent intent = new Intent(context, MraidInternalBrowser.class);
        Bundle bundle = new Bundle();
        bundle.putString("OPEN_URL_KEY", uri.toString());
        intent.putExtras(bundle);

        launchIntent(context, intent, "");
    }

    public static void launchApplicationUrl(Context context, Uri uri) throws UriActionFailedException {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        // The store lookup runs before the branch but is used only when nothing resolves the view
        // intent. In that case the store's query template is filled with the URI's query part, and
        // that intent is tried instead.
        StoreApp storeApp = StoreApp.getStoreAppForIntentScheme(intent.getScheme());
        if(deviceCanHandleIntent(context, intent)) {
            launchApplicationIntent(context, intent);
        }

        else if(storeApp != null) {
            String query = String.format(storeApp.query, intent.getData().getQuery());
            Intent underlyingIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(query));
            launchApplicationIntent(context, underlyingIntent);
        }
        else {
            throw new UriActionFailedException("Not appropriate application url.");
        }
    }

    public static void launchActionViewIntent(Context context, Uri uri, String errorMessage) throws UriActionFailedException {
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        launchIntent(context, i, errorMessage);
    }

    public static void launchActionViewIntentForResult(Activity activity, Uri uri, String errorMessage, int requestCode) throws UriActionFailedException {
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        // Boxing the request code makes it non-null, which selects startActivityForResult in
        // launchIntent.
        launchIntent(activity, i, errorMessage, Integer.valueOf(requestCode));
    }

}
