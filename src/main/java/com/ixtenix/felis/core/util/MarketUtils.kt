/*
 * Answers two questions: whether any activity resolves a market details link for this app's own
 * package, and whether the vending package is installed with a signing hash equal to a fixed
 * value. The second answer is cached in the object for the life of the process.
 */
package com.ixtenix.felis.core.util

import android.content.Context
import android.content.Intent
import android.net.Uri

object MarketUtils {

    fun canHandleMarketUrls(context: Context): Boolean {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(MARKET_URL_PREFIX + context.packageName)
        )
        return !context.packageManager
            .queryIntentActivities(intent, 0)
            .isEmpty()
    }

    fun isGooglePlayInstalled(context: Context): Boolean {
        // Returns the cached answer without locking. Inside the lock the field is checked again,
        // so the signature lookup runs at most once.
        googlePlayInstalled?.let { return it }
        return synchronized(this) {
            googlePlayInstalled ?: run {
                // A missing package or unreadable signatures give an empty list, which makes the
                // answer false, and that false is cached too.
                val available = SignatureUtils
                    .getSignatures(context, VENDING_PACKAGE)
                    .any { signature ->
                        signature == GOOGLE_PLAY_SIGNATURE
                    }
                googlePlayInstalled = available
                return available
            }
        }
    }

    private var googlePlayInstalled: Boolean? = null

}

private const val MARKET_URL_PREFIX = "market://details?id="
private const val VENDING_PACKAGE = "com.android.vending"
private const val GOOGLE_PLAY_SIGNATURE = "38918a453d07199354f8b19af05ec6562ced5788"
