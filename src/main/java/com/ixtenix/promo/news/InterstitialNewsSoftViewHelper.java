package com.ixtenix.promo.news;

import android.app.Activity;

import com.ixtenix.funnetworks.ui.SoftViewHelper;

/**
 * Shows the interstitial news's pager in the placeholder of the news dialog.
 */
public abstract class InterstitialNewsSoftViewHelper extends SoftViewHelper {

    /**
     * Both arguments go unchanged to SoftViewHelper.
     */
    public InterstitialNewsSoftViewHelper(Activity main, int placeholderId) {
        super(main, placeholderId);
    }
}
