/*
 * Connects one Fyber rewarded video placement to the shared rewarded base adapter. setup starts
 * the SDK through the proxy. loadAd builds three listeners, a fullscreen controller with a video
 * content controller attached, and a spot, then requests the ad, and showAd displays the ad
 * through the proxy. Display and request events reach the base adapter through the inner
 * listeners. Video completion is reported separately, through invokeAdCompleted. cleanupAdapter
 * destroys all three SDK objects and clears every field, so another loadAd is needed before the
 * next show.
 */
package com.ixtenix.inventory.navidad.adapters.fyber;

import android.app.Activity;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.fyber.inneractive.sdk.external.VideoContentListener;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.fyber.payload.FyberPayloadData;
import com.ixtenix.inventory.navidad.adapters.fyber.placements.FyberPlacementData;
import com.ixtenix.inventory.navidad.ads.rewarded.RewardedBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.List;
import java.util.Map;

public class FyberRewardedAdapter extends RewardedBaseAdAdapter {

	/**
	 * These three objects are created together in loadAd and destroyed together in cleanupAdapter.
	 * They are null in between.
	 */
	private InneractiveAdSpot spot = null;
	private InneractiveFullscreenUnitController controller = null;
	private InneractiveFullscreenVideoContentController videoContentController = null;

	/**
	 * Parsed once in the constructor. It supplies the app id for SDK start-up and the slot id for
	 * each request.
	 */
	private final FyberPlacementData fyberPlacementData;
	private final FyberPayloadData fyberPayloadData;
	private final FyberProxy fyberProxy;
	private final FyberIbaConfigurator fyberIbaConfigurator;
	private final FyberErrorMapper errorMapper;
	private FyberEventsListener fyberEventsListener;
	private FyberRequestListener fyberRequestListener;
	/**
	 * Kept so getAdVideoListener returns the same instance that is registered on the video content
	 * controller.
	 */
	private FyberVideoListener fyberVideoListener;

	public FyberRewardedAdapter(String adNetworkName, String placementName,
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

		// The proxy refuses when the spot or controller is null or not ready, for example before a
		// successful load or after cleanup, and that refusal becomes AD_NOT_READY.
		if (!fyberProxy.showRewardedAd(activity, spot, controller))
			invokeAdShowFailed(new AdShowError(AdAdapterShowErrors.AD_NOT_READY, "Fyber not ready to show rewarded ad."));
		else {
			// Reported once the proxy accepts the show call. The impression and completion events
			// follow later from the SDK listeners.
			invokeAdShown();
		}

		LOGGER.debug("showAd() - Exit");
	}

	@Override
	protected void cleanupAdapter() {
		// Each object is nulled after it is destroyed, so a second cleanup call skips it instead
		// of destroying it again.
		if (spot != null) {
			spot.destroy();
			spot = null;
		}
		if (controller != null) {
			controller.destroy();
			controller = null;
		}
		if (videoContentController != null) {
			videoContentController.destroy();
			videoContentController = null;
		}
		// After cleanup the listener getters return null until the next loadAd.
		fyberEventsListener = null;
		fyberRequestListener = null;
		fyberVideoListener = null;
	}

	@Override
	public void setup(Activity activity) {
		LOGGER.debug("setup() - Entry");

		super.setup(activity);
		// Uses the application context. The proxy does nothing after its first successful start,
		// whichever adapter triggered it.
		fyberProxy.init(activity.getApplicationContext(), fyberPlacementData);

		LOGGER.debug("setup() - Exit");
	}

	@Override
	protected void loadAd(Activity activity) {
		LOGGER.debug("loadAd() - Entry");

		// Each load gets new listener objects so its callbacks do not mix with those of a previous
		// load.
		fyberEventsListener = new FyberEventsListener();
		fyberRequestListener = new FyberRequestListener();
		fyberVideoListener = new FyberVideoListener();

		// The order matters: the controller must exist before the video controller is attached to
		// it, and the spot is built last around the controller.
		controller = fyberProxy.createRewardedController(fyberEventsListener);
		videoContentController = fyberProxy.createRewardedVideoController(controller, fyberVideoListener);

		spot = fyberProxy.createRewardedSpot(controller, fyberRequestListener);

		// The proxy applies GDPR and user data, then requests the ad. Success or failure arrives
		// later through FyberRequestListener.
		fyberProxy.loadRewardedAd(appServices, fyberIbaConfigurator, fyberPlacementData, fyberPayloadData, spot,
				getAdNetworkName(), isIba());

		LOGGER.debug("loadAd() - Exit");
	}

	public InneractiveFullscreenAdEventsListener getAdEventsListener() {
		return fyberEventsListener;
	}

	public InneractiveAdSpot.RequestListener getAdRequestListener() {
		return fyberRequestListener;
	}

	public VideoContentListener getAdVideoListener() {
		return fyberVideoListener;
	}

	/**
	 * Only completion is passed to the base adapter. Progress updates and player errors are logged
	 * and otherwise ignored.
	 */
	private class FyberVideoListener implements VideoContentListener {

		@Override
		public void onProgress(int i, int i1) {
			LOGGER.debug("onProgress() - Invoked");
		}

		@Override
		public void onCompleted() {
			LOGGER.debug("onCompleted() - Invoked");
			// This is the only path that calls invokeAdCompleted. Dismissal and impression
			// callbacks do not call it.
			invokeAdCompleted();
		}

		@Override
		public void onPlayerError() {
			LOGGER.debug("onPlayerError() - Invoked");
		}
	}

	private class FyberRequestListener implements InneractiveAdSpot.RequestListener {

		@Override
		public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
			LOGGER.debug("onInneractiveSuccessfulAdRequest() - Invoked");
			invokeAdLoaded();
		}

		@Override
		public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
			LOGGER.debug("onInneractiveFailedAdRequest() - Invoked");
			// The error code's constant name and toString text go to the mapper, which builds the
			// load failure passed to the base adapter.
			invokeAdLoadFailed(errorMapper.mapError(inneractiveErrorCode.name(), inneractiveErrorCode.toString()));
		}
	}

	/**
	 * Internal browser, external app and error state events are only logged. Impression, click and
	 * dismissal events go to the base adapter.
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
			// Called on dismissal whether or not onCompleted fired, passing true to the base
			// adapter each time.
			invokeAdDismissed(true);
		}
	}
}
