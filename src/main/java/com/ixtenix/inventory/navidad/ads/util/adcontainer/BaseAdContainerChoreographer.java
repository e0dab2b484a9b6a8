/*
 * Coordinates one BaseAdContainer with the app's parent view. display can load a new ad view into
 * the container, makes sure the container is a child of appAdContainer and shows it; hide hides
 * it, and clean detaches it. AdOnScreenEvent and AdOffScreenEvent are sent only when visibility
 * actually changes. Both protected fields must be set before display runs, since display
 * dereferences them.
 */
package com.ixtenix.inventory.navidad.ads.util.adcontainer;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterShowCallback;
import com.ixtenix.inventory.navidad.core.events.types.AdOffScreenEvent;
import com.ixtenix.inventory.navidad.core.events.types.AdOnScreenEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseAdContainerChoreographer<T extends AdAdapter> implements AdContainerChoreographer<T> {

	private final Logger log = LoggerFactory.getLogger("navidad");

	protected BaseAdContainer<T> navidadAdContainer;
	protected ViewGroup appAdContainer;

	protected abstract View getProviderAdView(T adAdapter, AdAdapterShowCallback response);

	@Override
	public void display(AppServices appServices, AdUnits adUnits, AdAdapterShowCallback response) {
		// A null adapter means the ad already held by the container is reused.
		display(null, appServices, adUnits, response);
	}

	@Override
	public void display(T adAdapter, AppServices appServices, AdUnits adUnits, AdAdapterShowCallback response) {
		if (adAdapter != null) {
			View adView = getProviderAdView(adAdapter, response);
			// If the provider gives no view, nothing is shown and no event is sent.
			if (adView == null) {
				log.debug("AdapterView null, returning.");
				return;
			}

			log.debug("Displaying container with new adAdapter.");

			// An Android view can have only one parent, so the ad view is detached from any
			// earlier parent before setAd adds it.
			removeViewFromParent(adView);
			navidadAdContainer.setAd(adAdapter, adView);
		} else {
			log.debug("Displaying previously shown container.");
		}

		RelativeLayout navidadContainer = navidadAdContainer;

		ViewGroup rootContainer = appAdContainer;
		if (!rootContainer.equals(navidadContainer.getParent())) {
			removeViewFromParent(navidadContainer);
			rootContainer.addView(navidadContainer);
		}

		// On-screen is reported only when the container comes from GONE, so repeated display calls
		// on a visible container send a single event.
		if (navidadContainer.getVisibility() == View.GONE) {
			appServices.getAnalyticsService().sendAdEvent(new AdOnScreenEvent(adUnits));
		}

		navidadAdContainer.showContainer();
	}

	@Override
	public void hide(AppServices appServices, AdUnits adUnits) {
		RelativeLayout navidadContainer = navidadAdContainer;
		if (navidadContainer == null) {
			return;
		}

		// Off-screen is sent only from VISIBLE, so hiding an already hidden container sends
		// nothing.
		if (navidadContainer.getVisibility() == View.VISIBLE) {
			appServices.getAnalyticsService().sendAdEvent(new AdOffScreenEvent(adUnits));
		}

		navidadAdContainer.hideContainer();
	}

	@Override
	public void clean() {
		if (navidadAdContainer != null) {
			navidadAdContainer.cleanContainer();
		}

		// After this, isAppContainerValid returns false until a new app container is set;
		// navidadAdContainer itself is kept.
		appAdContainer = null;
	}

	protected void removeViewFromParent(View view) {
		ViewParent viewParent = view.getParent();
		if (viewParent instanceof ViewManager) {
			// Remove the hosted view from the parent
			((ViewManager) viewParent).removeView(view);
		}
	}

	@Override
	public boolean isAppContainerValid() {
		return appAdContainer != null;
	}
}
