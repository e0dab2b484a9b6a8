/*
 * Connects one Fyber fullscreen interstitial placement to the shared interstitial base adapter.
 * The constructor turns the placement and payload maps into typed data. setup starts the SDK
 * through the proxy. loadAd builds fresh listeners, a unit controller and an ad spot, then sends
 * the request, and showAd asks the proxy to display the loaded spot. The SDK reports back through
 * the two inner listeners, which pass load results, impressions, clicks and dismissals to the base
 * adapter's invoke methods. loadAd, showAd and cleanupAdapter share the spot and controller
 * fields, so showAd can only succeed after setup and a successful load.
 */
package com.ixtenix.inventory.navidad.adapters.fyber;

import android.app.Activity;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.fyber.payload.FyberPayloadData;
import com.ixtenix.inventory.navidad.adapters.fyber.placements.FyberPlacementData;
import com.ixtenix.inventory.navidad.ads.interstitials.InterstitialBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.List;
import java.util.Map;

public class FyberInterstitialAdapter extends InterstitialBaseAdAdapter {

	/**
	 * Set by loadAd. It is null before the first load and after cleanupAdapter, and showAd then
	 * reports not ready.
	 */
	InneractiveAdSpot spot = null;
	InneractiveFullscreenUnitController controller = null;
	/**
	 * Parsed once in the constructor. It supplies the app id for SDK start-up and the slot id for
	 * every request.
	 */
	private final FyberPlacementData fyberPlacementData;
	private final FyberPayloadData fyberPayloadData;
	private final FyberProxy fyberProxy;
	private final FyberIbaConfigurator fyberIbaConfigurator;
	private final FyberErrorMapper errorMapper;
	/**
	 * Kept in fields so the getters below return the same instances that are wired into the SDK
	 * objects.
	 */
	private FyberEventsListener fyberEventsListener;
	private FyberRequestListener fyberRequestListener;

	public FyberInterstitialAdapter(String adNetworkName, String placementName,
									boolean iba, int order, List<AdapterFilter> filtersList,
									AppServices appServices, TaskExecutorService taskExecutorService,
									AdAdapterCallbackDispatcher callbackDispatcher,
									Map<String, String> placementStringMap, Map<String, Object> payloadMap,
									FyberProxy fyberProxy, FyberIbaConfigurator fyberIbaConfigurator,
									double cpmFloor) {
		super(adNetworkName, placementName, iba, order, filtersList, appServices, taskExecutorService,
				callbackDispatcher, cpmFloor);

		fyberPlacementData = Util.parseMapToClass(placementStringMap, FyberPlacementData.class);
		fyberPayloadData = Util.parseMapToClass(payloadMap, FyberPayloadData.class);
		this.fyberProxy = fyberProxy;
		this.fyberIbaConfigurator = fyberIbaConfigurator;
		errorMapper = new FyberErrorMapper();
	}

	@Override
	protected void showAd(Activity activity) {
		LOGGER.debug("showAd() - Entry");

		// The proxy returns false without showing when the spot or controller is null or the spot
		// is not ready. A show before a successful load therefore becomes an AD_NOT_READY failure
		// instead of an exception.
		if (!fyberProxy.showInterstitialAd(activity, spot, controller))
			invokeAdShowFailed(new AdShowError(AdAdapterShowErrors.AD_NOT_READY, "Fyber not ready to show interstitial ad."));
		else {
			// Reported as soon as the proxy accepts the show call. The SDK impression arrives
			// separately through onAdImpression.
			invokeAdShown();
		}

		LOGGER.debug("showAd() - Exit");
	}

	@Override
	protected void cleanupAdapter() {
		// Nulling the spot after destroying it makes a later showAd fail as not ready until loadAd
		// runs again.
		if (spot != null) {
			spot.destroy();
			spot = null;
		}
		if (controller != null) {
			controller.destroy();
		}
		// After cleanup, getAdEventsListener and getAdRequestListener return null.
		fyberEventsListener = null;
		fyberRequestListener = null;
	}

	@Override
	public void setup(Activity activity) {
		LOGGER.debug("setup() - Entry");

		super.setup(activity);
		// Uses the application context. The proxy ignores every call after the first successful
		// one, so setup on several adapters starts the SDK only once.
		fyberProxy.init(activity.getApplicationContext(), fyberPlacementData);

		LOGGER.debug("setup() - Exit");
	}

	@Override
	protected void loadAd(Activity activity) {
		LOGGER.debug("loadAd() - Entry");

		// Each load gets new listener objects, so a request's callbacks are not shared with an
		// earlier one.
		fyberEventsListener = new FyberEventsListener();
		fyberRequestListener = new FyberRequestListener();

		// The controller is created first because the spot is built around it. The events listener
		// goes on the controller, and the request listener goes on the spot.
		controller = fyberProxy.createInterstitialController(fyberEventsListener);
		spot = fyberProxy.createInterstitialSpot(controller, fyberRequestListener);

		// This call does not return the outcome. It arrives later through FyberRequestListener.
		fyberProxy.loadInterstitialAd(appServices, fyberIbaConfigurator, fyberPlacementData, fyberPayloadData, spot,
				getAdNetworkName(), isIba());

		LOGGER.debug("loadAd() - Exit");
	}

	/**
	 * Returns null before the first loadAd and after cleanupAdapter.
	 */
	public InneractiveFullscreenAdEventsListener getAdEventsListener() {
		return fyberEventsListener;
	}

	public InneractiveAdSpot.RequestListener getAdRequestListener() {
		return fyberRequestListener;
	}

	/**
	 * Turns SDK display events into base adapter callbacks. Internal browser, external app and
	 * error state events are only logged.
	 */
	private class FyberEventsListener implements InneractiveFullscreenAdEventsListener {

		@Override
		public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
			LOGGER.debug("onAdImpression() - Invoked");
			invokeAdShownCallback();
		}

		@Override
		public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
			LOGGER.debug("onAdClicked() - Invoked");
			invokeAdClicked();
		}

		@Override
		public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {
			LOGGER.debug("onAdWillCloseInternalBrowser() - Invoked");
		}

		@Override
		public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {
			LOGGER.debug("onAdWillOpenExternalApp() - Invoked");
		}

		@Override
		public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {
			LOGGER.debug("onAdEnteredErrorState() - Invoked");
		}

		@Override
		public void onAdDismissed(InneractiveAdSpot inneractiveAdSpot) {
			LOGGER.debug("onAdDismissed() - Invoked");
			invokeAdDismissed(true);
		}
	}

	/**
	 * Turns the outcome of the spot's ad request into a load success or a load failure.
	 */
	private class FyberRequestListener implements InneractiveAdSpot.RequestListener {

		@Override
		public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
			LOGGER.debug("onInneractiveSuccessfulAdRequest() - Invoked");
			invokeAdLoaded();
		}

		@Override
		public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
			LOGGER.debug("onInneractiveFailedAdRequest() - Invoked");
			// The mapper receives both the constant name and the toString text of the SDK error
			// code. It builds the failure that is passed to the base adapter.
			invokeAdLoadFailed(errorMapper.mapError(inneractiveErrorCode.name(), inneractiveErrorCode.toString()));
		}
	}
}
