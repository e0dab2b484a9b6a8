/*
 * Entry points used to show a splash ad and to close it.
 */
package com.ixtenix.inventory.navidad.ads.splash;

import android.app.Activity;

import com.ixtenix.inventory.api.O7AdsShowCallback;

public interface SplashAdDisplayController {
	
	void show(Activity activity, O7AdsShowCallback o7AdsShowCallback);
	void closeAd();
}
