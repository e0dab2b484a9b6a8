package com.ixtenix.promo.news;

import android.app.Activity;

import com.ixtenix.funnetworks.ui.SoftViewHelper;

/**
 * Shows the auto news's pager in the placeholder of the news dialog.
 */
public abstract class AutoNewsSoftViewHelper extends SoftViewHelper {

    /**
     * Both arguments go unchanged to SoftViewHelper.
     */
    public AutoNewsSoftViewHelper(Activity main, int placeholderId) {
        super(main, placeholderId);
    }
}
