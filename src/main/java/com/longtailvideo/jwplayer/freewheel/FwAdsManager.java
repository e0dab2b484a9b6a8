/*
 * Builds and submits a FreeWheel ad request for one playlist item and reports the result through
 * an AdRequestListener. The caller fills settings and adBreaks before calling requestAds;
 * FwController does this when a playlist item loads. requestAds creates a fresh SDK context tied
 * to the container's Activity and registers a request-complete listener. It then builds the
 * request: site section, video asset, custom key-values and one temporal slot per ad break. On
 * success the context is kept in adContext for later playback, and disposeContext releases it
 * before the next item's request.
 */
package com.longtailvideo.jwplayer.freewheel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.longtailvideo.jwplayer.freewheel.media.ads.FwSettings;
import com.longtailvideo.jwplayer.media.ads.AdBreak;
import com.longtailvideo.jwplayer.media.ads.Advertising;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.freewheel.ad.AdManager;
import tv.freewheel.ad.interfaces.IAdContext;
import tv.freewheel.ad.interfaces.IAdManager;
import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.IEventListener;
import tv.freewheel.ad.request.config.AdRequestConfiguration;
import tv.freewheel.ad.request.config.KeyValueConfiguration;
import tv.freewheel.ad.request.config.SiteSectionConfiguration;
import tv.freewheel.ad.request.config.TemporalSlotConfiguration;
import tv.freewheel.ad.request.config.VideoAssetConfiguration;

/**
 * All members are package-private and are read and written directly by FwController, so field
 * state is shared with it rather than hidden.
 */
final class FwAdsManager {

    // Ad container
    final FrameLayout container;
    // FreeWheel SDK entry point
    final IAdManager adManager;
    // Ad breaks scheduled for the current item
    final List<AdBreak> adBreaks;

    final Advertising advertising;
    final AdRequestListener listener;
    final Handler handler;

    // FreeWheel requests parameters:
    // Current FreeWheel context
    IAdContext adContext;
    /**
     * True when the last request added at least one preroll slot; it holds the return value of
     * addSlotConfigurations, not whether a request was sent.
     */
    boolean adRequested;

    /**
     * Item-level settings; when non-null they are laid over the settings passed to requestAds.
     */
    FwSettings settings;

    FwAdsManager(FrameLayout container, Advertising advertising, AdRequestListener listener) {
        this.container = container;
        this.advertising = advertising;
        this.listener = listener;
        // The SDK manager is obtained with the application context, while the per-request context
        // below gets the Activity.
        this.adManager = AdManager.getInstance(container.getContext().getApplicationContext());
        // Bound to the main looper so listener callbacks run on the main thread, whatever thread
        // delivers the SDK event.
        this.handler = new Handler(Looper.getMainLooper());
        adBreaks = new ArrayList<>();
    }

    /**
     * Does nothing when no context is stored; otherwise it releases it and clears the field, so
     * the next request starts clean.
     */
    public final void disposeContext() {
        if (adContext != null) {
            adContext.dispose();
            adContext = null;
        }
    }

    final void requestAds(FwSettings requestSettings, long contentDuration, boolean muted) {
        // Item specific settings override the global ones
        if (settings != null) {
            // Only the five ids are copied into a new object, so overwriteSettings works on that
            // copy and not on the object the caller passed in.
            requestSettings = new FwSettings(requestSettings.getNetworkId(), requestSettings.getServerId(),
                    requestSettings.getProfileId(), requestSettings.getSectionId(), requestSettings.getMediaId());
            requestSettings.overwriteSettings(settings);
        }
        adManager.setNetwork(requestSettings.getNetworkId());
        // Precondition: the container's context must be an Activity, or this cast throws
        // ClassCastException.
        Activity activity = (Activity) container.getContext();
        final IAdContext context = adManager.newContext();
        context.setActivity(activity);
        context.registerVideoDisplayBase(container);
        // Muted playback gives volume 0, otherwise full volume 1.
        context.setAdVolume(muted ? 0f : 1f);
        IConstants constants = context.getConstants();
        context.addEventListener(constants.EVENT_REQUEST_COMPLETE(), new IEventListener() {
            @Override
            public void run(IEvent event) {
                IConstants eventConstants = context.getConstants();
                String type = event.getType();
                // The success flag is read from the event data as a string; Boolean.valueOf gives
                // true only for "true" in any case.
                String success = event.getData().get(eventConstants.INFO_KEY_SUCCESS()).toString();
                if (eventConstants.EVENT_REQUEST_COMPLETE().equals(type) && Boolean.valueOf(success)) {
                    // The context is stored before the success callback is posted, so adContext is
                    // already set when onRequestSucceeded runs.
                    adContext = context;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onRequestSucceeded();
                        }
                    });
                    // Returning here stops the failure callback below from also being posted.
                    return;
                }
                // Any other outcome, including a reported failure, posts onRequestFailed, and the
                // new context is not stored.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRequestFailed();
                    }
                });
            }
        });
        AdRequestConfiguration configuration = new AdRequestConfiguration(requestSettings.getServerId(),
                requestSettings.getProfileId());
        configuration.setSiteSectionConfiguration(new SiteSectionConfiguration(requestSettings.getSectionId(),
                IConstants.IdType.CUSTOM));
        configuration.setVideoAssetConfiguration(new VideoAssetConfiguration(requestSettings.getMediaId(),
                IConstants.IdType.CUSTOM, contentDuration / 1000L, IConstants.VideoAssetDurationType.EXACT,
                IConstants.VideoAssetAutoPlayType.ATTENDED));
        Map<String, String> customParams = requestSettings.getCustomParams();
        if (customParams != null) {
            for (String key : customParams.keySet()) {
                configuration.addKeyValueConfiguration(new KeyValueConfiguration(key, customParams.get(key)));
            }
        }
        // Set before submission, from the slot loop over adBreaks.
        adRequested = addSlotConfigurations(configuration, constants, contentDuration);
        // Submission comes last, after the listener and all parts of the configuration are in
        // place.
        context.submitRequestWithConfiguration(configuration, 3.0);
    }

    /**
     * Turns each ad break into one temporal slot; seekRange is the content duration in
     * milliseconds, used for percentage offsets.
     */
    final boolean addSlotConfigurations(AdRequestConfiguration requestConfig, IConstants c, long seekRange) {
        int preRollCount = 0;
        int postRollCount = 0;
        for (AdBreak adBreak : adBreaks) {
            int adType = AdType.MIDROLL;
            String slotType = adBreak.getOffset();
            int timePosition;
            // Each break must have a non-null offset, because it is compared here without a null
            // check.
            if (slotType.equalsIgnoreCase("pre")) {
                // Prerolls and postrolls are positioned by their order of appearance
                timePosition = preRollCount;
                adType = AdType.PREROLL;
                preRollCount++;
            } else if (adBreak.getOffset().equalsIgnoreCase("post")) {
                timePosition = postRollCount;
                adType = AdType.POSTROLL;
                postRollCount++;
            } else {
                // Mid-roll offsets come back in milliseconds, e.g. "50%" with seekRange 120000
                // gives 60000.
                long calculatedOffset = FwOffsetConverter.calculateOffset(adBreak, seekRange);
                // The cast applies before the division, so 60000 gives 60 seconds. An unparsable
                // offset returns -1, and -1 / 1000 is 0 in integer division, which places it at
                // position 0.
                timePosition = (int) calculatedOffset / 1000;
            }
            String slotTypeString;
            if (adType == AdType.PREROLL) {
                slotTypeString = c.ADUNIT_PREROLL();
            } else if (adType == AdType.POSTROLL) {
                slotTypeString = c.ADUNIT_POSTROLL();
            } else {
                slotTypeString = c.ADUNIT_MIDROLL();
            }

            // Slot ids join the type string and the position, so two mid-rolls that fall in the
            // same whole second produce the same id.
            String slotId = slotTypeString + timePosition;
            TemporalSlotConfiguration slotConfig = new TemporalSlotConfiguration(slotId, slotTypeString, timePosition);
            requestConfig.addSlotConfiguration(slotConfig);
        }
        // Only preroll breaks count toward the result; mid-rolls and postrolls alone give false.
        return preRollCount > 0 ;
    }

    /**
     * Int constants kept only in source; they map each break to the SDK's preroll, midroll or
     * postroll unit string.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdType {
        int PREROLL = 0;
        int MIDROLL = 1;
        int POSTROLL = 2;
    }
}
