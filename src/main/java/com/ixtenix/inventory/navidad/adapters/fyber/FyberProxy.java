/*
 * Wraps calls into the Fyber SDK so the adapters create and drive their ad objects through one
 * shared instance. init starts the SDK once per process, using a placement's app id. Each create
 * method builds a unit controller with its events listener, then an ad spot that holds that
 * controller and the request listener. Each load method applies the GDPR setting and sends a
 * request for the placement's slot id. Each show method checks that the spot is ready before
 * displaying it. Every caller shares the static initialized flag, and a show method returns true
 * only for a spot that has been created and reports ready.
 */
package com.ixtenix.inventory.navidad.adapters.fyber;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveUserConfig;
import com.fyber.inneractive.sdk.external.VideoContentListener;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.BaseProxy;
import com.ixtenix.inventory.navidad.adapters.fyber.payload.FyberPayloadData;
import com.ixtenix.inventory.navidad.adapters.fyber.placements.FyberPlacementData;

public class FyberProxy extends BaseProxy {

	/**
	 * Created lazily by getInstance. The constructor is private, so all callers share this one
	 * object.
	 */
	private static FyberProxy instance = null;
	/**
	 * Static, so the SDK is started at most once, by whichever placement calls init first.
	 */
	private static boolean initialized = false;

	private FyberProxy() {
		// no code
	}

	public static FyberProxy getInstance() {
		if (instance == null) {
			instance = new FyberProxy();
		}

		return instance;
	}

	public void init(Context context, FyberPlacementData placementData) {
		// Later calls return here even when they pass a different placement, so only the first
		// placement's app id is ever used.
		if (initialized) {
			return;
		}

		InneractiveAdManager.initialize(context, placementData.getAppId());

		// Set only after initialize returns. If initialize throws, the flag stays false and a
		// later call tries again.
		initialized = true;
	}

	public InneractiveAdViewUnitController createBannerController(InneractiveAdViewEventsListener
																		  eventsListener) {
		InneractiveAdViewUnitController controller;
		controller = new InneractiveAdViewUnitController();
		controller.setEventsListener(eventsListener);

		return controller;
	}

	public InneractiveAdSpot createBannerSpot(InneractiveAdViewUnitController controller, InneractiveAdSpot.RequestListener
			requestListener) {
		InneractiveAdSpot spot;

		// Each call gets a new spot from the SDK spot manager. The interstitial and rewarded
		// adapters destroy their spots in cleanupAdapter.
		spot = InneractiveAdSpotManager.get().createSpot();
		spot.setRequestListener(requestListener);
		spot.addUnitController(controller);

		return spot;
	}

	public ViewGroup createBannerLayout(Activity activity) {
		// Inflated with no parent, so the caller must attach the returned group to its own
		// container.
		return (ViewGroup) ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fyber_banner, null);
	}

	public InneractiveFullscreenUnitController createInterstitialController(InneractiveFullscreenAdEventsListener
																					   eventsListener) {
		InneractiveFullscreenUnitController controller;
		controller = new InneractiveFullscreenUnitController();
		controller.setEventsListener(eventsListener);

		return controller;
	}

	public InneractiveAdSpot createInterstitialSpot(InneractiveFullscreenUnitController controller, InneractiveAdSpot.RequestListener
			requestListener) {
		InneractiveAdSpot spot;

		spot = InneractiveAdSpotManager.get().createSpot();
		spot.setRequestListener(requestListener);
		spot.addUnitController(controller);

		return spot;
	}

	public InneractiveFullscreenUnitController createRewardedController(InneractiveFullscreenAdEventsListener
																				eventsListener) {
		InneractiveFullscreenUnitController controller;
		controller = new InneractiveFullscreenUnitController();
		controller.setEventsListener(eventsListener);

		return controller;
	}

	/**
	 * Attaches a video content controller to the given fullscreen controller so video events such
	 * as completion reach videoListener. The rewarded adapter calls this before it builds the spot
	 * around that controller.
	 */
	public InneractiveFullscreenVideoContentController createRewardedVideoController(InneractiveFullscreenUnitController
																							 controller, VideoContentListener videoListener) {
		InneractiveFullscreenVideoContentController videoController;

		videoController = new InneractiveFullscreenVideoContentController();
		videoController.setEventsListener(videoListener);

		controller.addContentController(videoController);

		return videoController;
	}

	public InneractiveAdSpot createRewardedSpot(InneractiveFullscreenUnitController controller, InneractiveAdSpot.RequestListener
			requestListener) {
		InneractiveAdSpot spot;

		spot = InneractiveAdSpotManager.get().createSpot();
		spot.setRequestListener(requestListener);
		spot.addUnitController(controller);

		return spot;
	}

	public void loadBannerAd(AppServices appServices, FyberIbaConfigurator fyberIbaConfigurator, FyberPlacementData placementData, FyberPayloadData
			payloadData, InneractiveAdSpot spot, String adNetworkName, boolean iba) {
		// The configurator's GDPR setting for this network and iba flag is applied before the
		// request is built.
		fyberIbaConfigurator.setGdpr(appServices, iba, adNetworkName);

		InneractiveAdRequest request = new InneractiveAdRequest(placementData.getSlotId());
		InneractiveUserConfig userConfig = fyberIbaConfigurator.getUserData(appServices, iba);
		// User data is attached only when the configurator returns some and the payload allows
		// data sharing. Otherwise the request carries only the slot id.
		if (userConfig != null && payloadData.isDataSharingAllowed()) {
			request.setUserParams(userConfig);
		}
		// This call does not return the result. It arrives later through the request listener set
		// on the spot.
		spot.requestAd(request);
	}

	public boolean showBannerAd(InneractiveAdSpot spot, InneractiveAdViewUnitController controller, ViewGroup top) {
		// A missing spot, controller or container, or a spot that is not ready, returns false
		// instead of throwing. The caller can then report a not-ready failure.
		if (spot == null || controller == null || top == null || !spot.isReady()) {
			return false;
		}

		controller.bindView(top);
		return true;
	}

	/**
	 * Follows the same steps as loadBannerAd: set GDPR, build a request for the slot id, and add
	 * user data only when present and sharing is allowed.
	 */
	public void loadInterstitialAd(AppServices appServices, FyberIbaConfigurator fyberIbaConfigurator, FyberPlacementData
			placementData, FyberPayloadData payloadData, InneractiveAdSpot spot, String adNetworkName, boolean iba) {
		fyberIbaConfigurator.setGdpr(appServices, iba, adNetworkName);

		InneractiveAdRequest request = new InneractiveAdRequest(placementData.getSlotId());
		InneractiveUserConfig userConfig = fyberIbaConfigurator.getUserData(appServices, iba);
		if (userConfig != null && payloadData.isDataSharingAllowed()) {
			request.setUserParams(userConfig);
		}
		spot.requestAd(request);
	}

	public boolean showInterstitialAd(Activity activity, InneractiveAdSpot spot, InneractiveFullscreenUnitController controller) {
		// The same guard as showBannerAd, without the container. The controller displays the
		// fullscreen ad over the given activity.
		if (spot == null || controller == null || !spot.isReady()) {
			return false;
		}

		controller.show(activity);
		return true;
	}

	/**
	 * The request steps match the banner and interstitial loads. The spot passed in should already
	 * wrap a controller that carries a video content controller.
	 */
	public void loadRewardedAd(AppServices appServices, FyberIbaConfigurator fyberIbaConfigurator, FyberPlacementData
			placementData, FyberPayloadData payloadData, InneractiveAdSpot spot, String adNetworkName, boolean iba) {
		fyberIbaConfigurator.setGdpr(appServices, iba, adNetworkName);

		InneractiveAdRequest request = new InneractiveAdRequest(placementData.getSlotId());
		InneractiveUserConfig userConfig = fyberIbaConfigurator.getUserData(appServices, iba);
		if (userConfig != null && payloadData.isDataSharingAllowed()) {
			request.setUserParams(userConfig);
		}
		spot.requestAd(request);
	}

	public boolean showRewardedAd(Activity activity, InneractiveAdSpot spot,
								  InneractiveFullscreenUnitController controller) {
		// A show before the load succeeds returns false here, and the rewarded adapter turns that
		// into AD_NOT_READY.
		if (spot == null || controller == null || !spot.isReady()) {
			return false;
		}

		controller.show(activity);
		return true;
	}
}
