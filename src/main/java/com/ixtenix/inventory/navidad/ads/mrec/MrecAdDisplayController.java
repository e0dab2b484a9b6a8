/*
 * Declares the two calls used for an MREC: show it with an activity, display context and callback,
 * and close it.
 */
package com.ixtenix.inventory.navidad.ads.mrec;

import android.app.Activity;

import com.ixtenix.inventory.api.O7AdsShowCallback;
import com.ixtenix.inventory.navidad.core.display.DisplayContext;

public interface MrecAdDisplayController {

    void show(Activity activity, DisplayContext appAdContainer, O7AdsShowCallback o7AdsShowCallback);

    void close();
}
