package com.ixtenix.promo.news;

import android.app.Activity;

import com.ixtenix.funnetworks.ui.SoftViewHelper;

/**
 * Shows the manual news pager: classic from the game's news button, in the news dialog, or
 * non-classic on one of the game's placements.
 */
public abstract class ManualNewsSoftViewHelper extends SoftViewHelper {

    protected boolean nonClassicEnabled;
    protected String placementId;

    public ManualNewsSoftViewHelper(Activity main, int placeholderId) {
        super(main, placeholderId);
    }

    @Override
    public void show() {
        // Reset so a classic show never keeps the placement of an earlier non-classic one.
        nonClassicEnabled = false;
        placementId = null;
        super.show();
    }

    public void showNonClassic(String placementId) {
        // Set before super.show() so the showing code already sees them.
        nonClassicEnabled = true;
        this.placementId = placementId;
        super.show();
    }
}
