/*
 * Contract for a splash network adapter: show it on an Activity, getting back its View, and close
 * it.
 */
package com.ixtenix.inventory.navidad.ads.splash;

import android.app.Activity;
import android.view.View;

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterShowCallback;

public interface SplashAdAdapter extends AdAdapter {

	View show(Activity activity, AdAdapterShowCallback adAdapterShowCallback);
	void closeAd();

}
