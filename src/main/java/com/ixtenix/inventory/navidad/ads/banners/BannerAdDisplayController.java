/*
 * Contract for showing a banner in an activity under a display context, reporting through the
 * given callback, and hiding it again.
 */
package com.ixtenix.inventory.navidad.ads.banners;

import android.app.Activity;

import com.ixtenix.inventory.api.O7AdsShowCallback;
import com.ixtenix.inventory.navidad.core.display.DisplayContext;

public interface BannerAdDisplayController {

    void show(DisplayContext displayContext, Activity activity, O7AdsShowCallback adsShowCallback);

    void hide();
}
