/*
 * Turns an RTB bid into a loaded and shown creative. loadCreative picks a bid from the seat bid
 * and uses its inline markup, or fetches the markup from the bid's nurl; the fetch result comes
 * back to this same object. loadContent then chooses plugins and a standalone or fullscreen
 * renderer from the ad type and content type, and starts loading. Renderer events go to the stored
 * load callback (loaded or failed) or render callback (shown, clicked, completed, closed). onShown
 * also fires the impression links. loadCreative must run first, because the later steps read the
 * stored context, activity and renderer. cleanUp drops the renderer and both callbacks.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.creative;

import android.app.Activity;
import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.CreativeFetchCallback;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbContext;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbFetcher;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbResponseParser;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.o7.be.CreativeContentTypes;
import com.ixtenix.inventory.renderer.O7InventoryRenderer;
import com.ixtenix.inventory.renderer.O7InventoryRendererListener;
import com.ixtenix.inventory.renderer.inventory.fullscreen.InventoryRendererFullscreen;
import com.ixtenix.inventory.renderer.inventory.standalone.InventoryRendererStandalone;
import com.ixtenix.inventory.renderer.plugins.O7Plugin;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.MraidPlugin;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.constants.MraidPlacement;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.utils.MraidSettings;
import com.ixtenix.inventory.renderer.plugins.impl.vast.VastPlugin;
import com.ixtenix.inventory.renderer.plugins.om.OMPlugin;
import com.ixtenix.inventory.renderer.plugins.om.OMSettings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class O7InventoryRendererAdapter implements RtbRenderer, O7InventoryRendererListener, CreativeFetchCallback {

    protected final Logger LOGGER = LoggerFactory.getLogger("navidad");

    // indicates fields names in bid response object
    private static final String BID_PARAM_ID = "id";
    private static final String BID_PARAM_ADM = "adm";
    private static final String BID_PARAM_NURL = "nurl";

    private O7InventoryRenderer inventoryRenderer;
    /**
     * This starts as an empty weak reference, so get() returns null before loadCreative and the
     * display paths take their null-activity branch. Holding the activity weakly lets it be
     * collected while a load is pending.
     */
    private WeakReference<Activity> activityWeakReference = new WeakReference<>(null);
    private RtbCreativeLoadCallback rtbCreativeLoadCallback;
    private RtbCreativeRenderCallback rtbCreativeRenderCallback;

    private TaskExecutorService taskExecutorService;
    private String adTypeId;
    /**
     * This is set only when the bid carries inline markup.
     */
    private String bidId;
    private RtbFetcher rtbFetcher;
    private CreativeContentTypes creativeContentType;
    /**
     * The context is kept for later, because the nurl fetch result, loadContent and onShown read
     * the bidder map, OM settings and impression links from it.
     */
    private RtbContext rtbContext;
    private ImpressionTracking impressionTracking;

    public O7InventoryRendererAdapter(String adTypeId, RtbFetcher rtbFetcher,
                                      TaskExecutorService taskExecutorService,
                                      CreativeContentTypes contentType, ImpressionTracking impressionTracking) {
        this.adTypeId = adTypeId;
        this.rtbFetcher = rtbFetcher;
        this.taskExecutorService = taskExecutorService;
        this.creativeContentType = contentType;
        this.impressionTracking = impressionTracking;
    }

    @Override
    public void loadCreative(RtbContext rtbContext, Activity activity, RtbCreativeLoadCallback callback) {
        LOGGER.debug("loadCreative() - Entry");

        activityWeakReference = new WeakReference<>(activity);
        rtbCreativeLoadCallback = callback;

        this.rtbContext = rtbContext;

        JsonNode bidResponse = new RtbResponseParser().getBid(rtbContext.getSeatBid());

        // Inline markup takes priority: if a bid has both adm and nurl, the markup is used and
        // nurl is never fetched.
        if (bidResponse != null && bidResponse.has(BID_PARAM_ADM)) {
            // A bid with adm is expected to also carry an id field.
            bidId = bidResponse.get(BID_PARAM_ID).asText();
            String html = bidResponse.get(BID_PARAM_ADM).asText();

            loadContent(html, rtbContext.getBidder().getInterstitialRenderingControlMap(), adTypeId, activity, creativeContentType, callback, rtbContext.isOmRequired(), rtbContext.getPublisherName(), rtbContext.getAppVersionName());

            LOGGER.debug("loadCreative() - Exit");
        } else if (bidResponse != null && bidResponse.has(BID_PARAM_NURL)) {
            String url = bidResponse.get(BID_PARAM_NURL).asText();
            // This object is passed as the fetch callback, so loading continues in
            // onCreativeFetchSuccess or stops in onCreativeFetchFailure.
            rtbFetcher.fetchCreative(url, this, taskExecutorService);

            LOGGER.debug("loadCreative() - Exit");
        } else {
            // This branch is reached when the parser returns no bid, or the bid has neither adm
            // nor nurl.
            callback.onCreativeLoadFailure(AdAdapterLoadErrors.SDK_INTERNAL_ERROR, "Bid cant be null.");
            LOGGER.debug("loadCreative() - Exit");
        }
    }

    @Override
    public void renderCreative(JsonNode bidResponse, RtbCreativeRenderCallback rtbCreativeRenderCallback) {
        LOGGER.debug("renderCreative - interstitial");

        Activity activity = activityWeakReference.get();

        // The render callback is stored before the activity check, so renderer events that arrive
        // later reach this callback.
        this.rtbCreativeRenderCallback = rtbCreativeRenderCallback;

        if (activity != null) {
            // The bid argument is not read; the renderer built during loading is shown. This
            // requires a completed load and no cleanUp since then.
            inventoryRenderer.show(activity);
        } else {
            rtbCreativeRenderCallback.onCreativeRenderFailure(AdAdapterShowErrors.OTHER, "Activity null");
        }
    }

    @Override
    public View getCreativeView(RtbCreativeRenderCallback rtbCreativeRenderCallback) {
        LOGGER.debug("getCreativeView - banner");

        Activity activity = activityWeakReference.get();

        this.rtbCreativeRenderCallback = rtbCreativeRenderCallback;

        if (activity != null) {
            return inventoryRenderer.show(activity);
        }

        // If the activity has been collected, this returns null and the render callback is not
        // told of any failure.
        return null;
    }

    @Override
    public void cleanUp() {
        if (inventoryRenderer != null) {
            inventoryRenderer.cleanup();
        }
        // Fields are cleared after cleanup so that renderer events arriving later are dropped by
        // the null checks in the listener methods.
        inventoryRenderer = null;
        rtbCreativeLoadCallback = null;
        rtbCreativeRenderCallback = null;
    }

    private void loadContent(final String html, Map<String, Object> interstitialRenderingControlMap, String adTypeId, final Activity activity, CreativeContentTypes creativeContentType, RtbCreativeLoadCallback rtbCreativeLoadCallback, boolean isOmRequired, String partnerName, String partnerVersion) {
        List<O7Plugin> plugins;

        plugins = new ArrayList<>();

        // Only the fullscreen renderers receive this flag. For example, "video" gives true and
        // "interstitial" gives false.
        boolean videoInterstitial = adTypeId.equals("video");
        if (adTypeId.equals("banner")) {
            // inline banner
            plugins.add(new MraidPlugin(new MraidSettings(MraidPlacement.INLINE)));
            if (isOmRequired) {
                // The OM plugin is added only when required, so the settings always receive true
                // here. The second argument is true for HTML creatives and false for VAST.
                plugins.add(new OMPlugin(new OMSettings(isOmRequired, partnerName, partnerVersion), true));
            }
            // Banners use an inline MRAID plugin and a standalone renderer, which returns the view
            // that getCreativeView hands out.
            inventoryRenderer = new InventoryRendererStandalone(plugins, this, activity, false);

        } else if (adTypeId.equals("interstitial") || adTypeId.equals("video")) {

            // interstitial... video is also an interstitial right now
            if (creativeContentType == CreativeContentTypes.HTML) {
                // interstitial HTML
                plugins.add(new MraidPlugin(new MraidSettings(MraidPlacement.INTERSTITIAL)));
                if (isOmRequired) {
                    plugins.add(new OMPlugin(new OMSettings(isOmRequired, partnerName, partnerVersion), true));
                }
                // Unlike banners, fullscreen renderers also receive the bidder's interstitial
                // rendering control map.
                inventoryRenderer = new InventoryRendererFullscreen(plugins, this, activity, videoInterstitial, interstitialRenderingControlMap);

            } else if (creativeContentType == CreativeContentTypes.VIDEO) {
                // video vast content
                plugins.add(new VastPlugin());
                if (isOmRequired) {
                    plugins.add(new OMPlugin(new OMSettings(isOmRequired, partnerName, partnerVersion), false));
                }
                inventoryRenderer = new InventoryRendererFullscreen(plugins, this, activity, videoInterstitial, interstitialRenderingControlMap);
            }
        }

        // An ad type other than banner, interstitial or video, or an unmatched content type,
        // leaves no renderer to load and is reported as an internal error.
        if (inventoryRenderer != null) {
            // The load result arrives later through onLoaded or onLoadFailed, not from this call.
            inventoryRenderer.loadContent(activity, html);
        } else {
            // On the nurl path this runs asynchronously, and cleanUp may already have cleared the
            // callback.
            if (rtbCreativeLoadCallback != null) {
                rtbCreativeLoadCallback.onCreativeLoadFailure(AdAdapterLoadErrors.SDK_INTERNAL_ERROR, "O7InventoryRenderer not initialised.");
            }
        }
    }

    // bid.nurl
    @Override
    public void onCreativeFetchSuccess(String html) {
        LOGGER.debug("onHtmlContentFetchSuccess");

        // The activity may have been collected during the fetch; whatever get() returns is passed
        // on unchanged.
        loadContent(html, rtbContext.getBidder().getInterstitialRenderingControlMap(), adTypeId, activityWeakReference.get(), creativeContentType, rtbCreativeLoadCallback, rtbContext.isOmRequired(), rtbContext.getPublisherName(), rtbContext.getAppVersionName());
    }

    // bid.nurl
    @Override
    public void onCreativeFetchFailure(String errorMessage) {
        LOGGER.debug("onHtmlContentFetchFailure");

        if (rtbCreativeLoadCallback != null) {
            // A failed fetch is reported as a network error, which sets it apart from the OTHER
            // code used for renderer load failures.
            rtbCreativeLoadCallback.onCreativeLoadFailure(AdAdapterLoadErrors.SDK_NETWORK_ERROR, errorMessage);
        }
    }

    @Override
    public void onLoaded() {
        LOGGER.debug("onLoaded");
        if (rtbCreativeLoadCallback != null) {
            rtbCreativeLoadCallback.onCreativeLoadSuccess();
        }
    }

    @Override
    public void onLoadFailed(String errorMessage) {
        LOGGER.debug("onLoadFailed = {}", errorMessage);

        if (rtbCreativeLoadCallback != null) {
            rtbCreativeLoadCallback.onCreativeLoadFailure(AdAdapterLoadErrors.OTHER, errorMessage);
        }
    }

    @Override
    public void onShown() {
        LOGGER.debug("onShown");
        if (rtbCreativeRenderCallback != null) {
            rtbCreativeRenderCallback.onCreativeRenderSuccess();
        }

        // Impressions fire on every show event, even when the render callback has been cleared,
        // and they use the links from the context stored at load time.
        impressionTracking.triggerImpressions(rtbContext.getImpressionLinks());
    }

    @Override
    public void onShowFailed(String errorMessage) {
        LOGGER.debug("onShowFailed = {}", errorMessage);
        if (rtbCreativeRenderCallback != null) {
            rtbCreativeRenderCallback.onCreativeRenderFailure(AdAdapterShowErrors.OTHER, errorMessage);
        }
    }

    @Override
    public void onClicked() {
        LOGGER.debug("onClicked");
        if (rtbCreativeRenderCallback != null) {
            rtbCreativeRenderCallback.onCreativeRenderClicked();
        }
    }

    @Override
    public void onCompleted() {
        LOGGER.debug("onCompleted");
        if (rtbCreativeRenderCallback != null) {
            rtbCreativeRenderCallback.onCreativeRenderCompleted();
        }
    }

    @Override
    public void onClosed() {
        LOGGER.debug("onClosed");
        if (rtbCreativeRenderCallback != null) {
            rtbCreativeRenderCallback.onCreativeRenderClosed();
        }
    }
}
