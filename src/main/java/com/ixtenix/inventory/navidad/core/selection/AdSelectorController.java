/*
 * Declares how to start an ad selection for an activity that reports to a load callback, and how
 * to replace that activity.
 */
package com.ixtenix.inventory.navidad.core.selection;

import android.app.Activity;

import com.ixtenix.inventory.api.O7AdsLoadCallback;

public interface AdSelectorController {

    void startSelection(final Activity activity,
                               final O7AdsLoadCallback selectionListener);

    void setActivity(final Activity activity);
}
