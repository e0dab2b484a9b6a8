/*
 * Wraps the Open Measurement SDK in one process-wide instance. activate creates the partner,
 * activates Omid and loads the OM JavaScript from a raw resource. Later calls inject that script
 * into HTML, create HTML or native video ad sessions, start, retarget and finish them, and forward
 * ad and media events. Every SDK-facing method returns early, as null or a no-op, until activate
 * has set the activated flag, and most of them first check that they run on the main looper. It
 * also parses AdVerifications extension nodes from VAST XML into verification parameters, which
 * become the video session's script resources.
 */
package com.ixtenix.inventory.renderer.plugins.om;

import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.iab.omid.library.outfit7.Omid;
import com.iab.omid.library.outfit7.ScriptInjector;
import com.iab.omid.library.outfit7.adsession.AdEvents;
import com.iab.omid.library.outfit7.adsession.AdSession;
import com.iab.omid.library.outfit7.adsession.AdSessionConfiguration;
import com.iab.omid.library.outfit7.adsession.AdSessionContext;
import com.iab.omid.library.outfit7.adsession.CreativeType;
import com.iab.omid.library.outfit7.adsession.FriendlyObstructionPurpose;
import com.iab.omid.library.outfit7.adsession.ImpressionType;
import com.iab.omid.library.outfit7.adsession.Owner;
import com.iab.omid.library.outfit7.adsession.Partner;
import com.iab.omid.library.outfit7.adsession.VerificationScriptResource;
import com.iab.omid.library.outfit7.adsession.media.InteractionType;
import com.iab.omid.library.outfit7.adsession.media.MediaEvents;
import com.ixtenix.inventory.renderer.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.CharacterData;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class OMController {

    /**
     * Created lazily by getInstance and never reset, so activation state lasts as long as the
     * process.
     */
    private static OMController instance;
    private final Logger LOGGER = LoggerFactory.getLogger("O7InvRen");
    /**
     * Loaded once in activate; null if reading the raw resource failed, in which case injectScript
     * returns HTML unchanged.
     */
    private String omidJavascript;
    /**
     * Stays null if createPartner rejected the name or version, and is still passed to every
     * session context built later.
     */
    private Partner partner;
    /**
     * Set by finishAdSession to the most recently finished session.
     */
    private AdSession lastAdSession;
    /**
     * Set only at the end of activate; every public SDK-facing call checks it first.
     */
    private boolean activated = false;

    private OMController() {
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static OMController getInstance() {
        if (instance == null) {
            instance = new OMController();
        }
        return instance;
    }

    public void activate(Context context, String partnerName, String partnerVersion) {
        // A repeat call is a no-op even with different partner details, because the flag is never
        // cleared.
        if (activated) return;
        LOGGER.info("Activate OM SDK.");

        // Throws IllegalStateException off the main looper, before any SDK state has changed.
        ensureMainThread();
        // A rejected partner is only logged; Omid activation and script loading still go ahead.
        try {
            partner = Partner.createPartner(partnerName, partnerVersion);
        } catch (IllegalArgumentException e) {
            LOGGER.error("Creation of Partner object failed.", e);
        }

        Omid.activate(context);

        // The flag is set even when the script could not be read, so sessions can still be created
        // without it.
        omidJavascript = getOmJs(context);
        activated = true;
    }

    public String injectScript(String html) {
        // Without activation or a loaded script, the input HTML is returned unchanged.
        if (!activated || omidJavascript == null) return html;
        try {
            String injectedHtml = ScriptInjector.injectScriptContentIntoHtml(omidJavascript, html);
            LOGGER.info("Injected OM JS script.");
            return injectedHtml;
        } catch (IllegalArgumentException | IllegalStateException e) {
            LOGGER.info("Failed to inject OM JS script.");
            LOGGER.error("Failed injecting script content into html.", e);
        }
        return html;
    }

    /**
     * Builds an HTML display session with both owner arguments set to JAVASCRIPT and the
     * impression type BEGIN_TO_RENDER. It registers the web view as the ad view and adds the given
     * obstructions. Returns null when not activated or when any configuration or context step
     * throws. The main-thread check sits outside the try, so a wrong-thread call throws to the
     * caller.
     */
    public AdSession initHtmlAdSession(WebView adView, Map<View, FriendlyObstructionPurpose> obstructions) {
        if (!activated) return null;

        LOGGER.info("Init HTML OM session.");
        ensureMainThread();
        AdSession adSession = null;
        try {

            AdSessionConfiguration adSessionConfiguration =
                AdSessionConfiguration.createAdSessionConfiguration(
                    CreativeType.HTML_DISPLAY,
                    ImpressionType.BEGIN_TO_RENDER,
                    Owner.JAVASCRIPT,
                    Owner.JAVASCRIPT,
                    false);
            AdSessionContext adSessionContext = AdSessionContext.createHtmlAdSessionContext(partner, adView, null, null);
            adSession = AdSession.createAdSession(adSessionConfiguration, adSessionContext);
            adSession.registerAdView(adView);
            // Each obstruction is added on its own, so one rejected view is logged and skipped
            // without dropping the session.
            for (Map.Entry<View, FriendlyObstructionPurpose> obstruction : obstructions.entrySet()) {
                try {
                    adSession.addFriendlyObstruction(obstruction.getKey(), obstruction.getValue(), null);
                } catch (IllegalArgumentException e) {
                    LOGGER.error("Failed to add friendly obstruction.", e);
                }
            }
            LOGGER.info("Init HTML OM session done.");

        } catch (IllegalArgumentException | IllegalStateException e) {
            LOGGER.error("Failed to init HTML OM session.", e);
            LOGGER.info("Init HTML OM session failed.");
            adSession = null;
        }
        return adSession;
    }

    /**
     * Builds a native video session with both owner arguments set to NATIVE. Impression and media
     * events are therefore sent from this side through initAdEvents and initMediaAdEvents. The
     * verification resources and the OM script loaded in activate go into the native context.
     */
    public AdSession initVideoAdSession(View view,
                                        Map<View, FriendlyObstructionPurpose> obstructions,
                                        List<OMVerificationParameters> omVerificationParameters) {
        if (!activated) return null;

        LOGGER.info("Init Video OM session.");
        ensureMainThread();
        AdSession adSession = null;
        try {
            AdSessionConfiguration adSessionConfiguration =
                    AdSessionConfiguration.createAdSessionConfiguration(
                            CreativeType.VIDEO,
                            ImpressionType.BEGIN_TO_RENDER,
                            Owner.NATIVE,
                            Owner.NATIVE,
                            false);

            // Parameters without a vendor URL are dropped here, so they never reach the context.
            List<VerificationScriptResource> resources = getVerificationScripts(omVerificationParameters);
            // omidJavascript comes from activate and is null if the raw resource could not be
            // read.
            AdSessionContext adSessionContext = AdSessionContext.createNativeAdSessionContext(partner, omidJavascript, resources, null, null);
            adSession = AdSession.createAdSession(adSessionConfiguration, adSessionContext);
            // Registered before the obstructions are added, matching the HTML path.
            adSession.registerAdView(view);

            for (Map.Entry<View, FriendlyObstructionPurpose> obstruction : obstructions.entrySet()) {
                try {
                    adSession.addFriendlyObstruction(obstruction.getKey(), obstruction.getValue(), null);
                } catch (IllegalArgumentException e) {
                    LOGGER.error("Failed to add friendly obstruction.", e);
                }
            }
            LOGGER.info("Init Video OM session done.");

        } catch (IllegalArgumentException | IllegalStateException e) {
            LOGGER.error("Failed to init Video OM session.", e);
            LOGGER.info("Init Video OM session failed.");
            adSession = null;
        }
        return adSession;
    }

    /**
     * A null session, as returned by a failed init, is ignored rather than started.
     */
    public void startAdSession(AdSession adSession) {
        if (!activated || adSession == null) return;

        ensureMainThread();
        adSession.start();
        LOGGER.info("Started OM ad session.");
    }

    /**
     * Finishing records the session in lastAdSession after the SDK call returns.
     */
    public void finishAdSession(AdSession adSession) {
        if (!activated || adSession == null) return;

        ensureMainThread();
        adSession.finish();
        lastAdSession = adSession;
        LOGGER.debug("Finish OM ad session.");
    }

    /**
     * Moves a session onto a new main view. All existing obstructions are cleared first, so
     * afterwards only those in the supplied map remain. Unlike the init methods, registerAdView is
     * not wrapped in a try here.
     */
    public void updateMainAdView(AdSession adSession, View mainAdView, Map<View, FriendlyObstructionPurpose> obstructions) {
        if (!activated || adSession == null) return;
        LOGGER.info("Update main ad view.");
        ensureMainThread();
        adSession.removeAllFriendlyObstructions();
        adSession.registerAdView(mainAdView);

        for (Map.Entry<View, FriendlyObstructionPurpose> obstruction : obstructions.entrySet()) {
            try {
                adSession.addFriendlyObstruction(obstruction.getKey(), obstruction.getValue(), null);
            } catch (IllegalArgumentException e) {
                LOGGER.error("Failed to add friendly obstruction.", e);
            }
        }
    }

    /**
     * Creates the AdEvents handle that signalAdLoadEvent and signalAdImpressionEvent need; on
     * failure it returns null, which those methods treat as a no-op.
     */
    public AdEvents initAdEvents(AdSession adSession) {
        if (!activated || adSession == null) return null;
        LOGGER.info("Init OM ad events.");

        ensureMainThread();
        AdEvents adEvents = null;
        try {
            adEvents = AdEvents.createAdEvents(adSession);
        } catch (IllegalArgumentException | IllegalStateException e) {
            LOGGER.error("Failed to create AdEvents object.", e);
        }
        return adEvents;
    }

    /**
     * SDK state errors are logged instead of thrown, so an out-of-order call does not interrupt
     * playback.
     */
    public void signalAdLoadEvent(AdEvents adEvents) {
        if (!activated || adEvents == null) return;

        ensureMainThread();
        try {
            adEvents.loaded();
            LOGGER.info("Signal loaded OM event.");

        } catch (IllegalStateException e) {
            LOGGER.error("Failed to call loaded().", e);
        }
    }

    public void signalAdImpressionEvent(AdEvents adEvents) {
        if (!activated || adEvents == null) return;

        ensureMainThread();
        try {
            adEvents.impressionOccurred();
            LOGGER.info("Signal impression OM event.");

        } catch (IllegalStateException e) {
            LOGGER.error("Failed to call impressionOccurred().", e);
        }
    }

    /**
     * Creates the MediaEvents handle; creation errors are logged and give null, which every
     * media-event method below ignores.
     */
    public MediaEvents initMediaAdEvents(AdSession adSession) {
        if (!activated || adSession == null) return null;
        LOGGER.info("Init OM media ad events.");

        ensureMainThread();
        MediaEvents mediaEvents = null;
        try {
            mediaEvents = MediaEvents.createMediaEvents(adSession);
        } catch (IllegalArgumentException | IllegalStateException e) {
            LOGGER.error("Failed to create MediaEvents object.", e);
        }
        return mediaEvents;
    }

    /**
     * This method and each media-event method after it follow one pattern. Each skips when
     * inactive or given null, asserts the main thread, calls the SDK, and logs
     * IllegalStateException instead of throwing. Both floats are passed to start unchanged.
     */
    public void startMediaAdEvent(MediaEvents mediaEvents, float duration, float position) {
        if (!activated || mediaEvents == null) return;

        ensureMainThread();
        try {
            mediaEvents.start(duration, position);
            LOGGER.info("Signal start OM media event.");
        } catch (IllegalStateException e) {
            LOGGER.error("Failed to call start().", e);
        }
    }

    public void firstMediaAdEvent(MediaEvents mediaEvents) {
        if (!activated || mediaEvents == null) return;

        ensureMainThread();
        try {
            mediaEvents.firstQuartile();
            LOGGER.info("Signal first quartile OM media event.");
        } catch (IllegalStateException e) {
            LOGGER.error("Failed to call firstQuartile().", e);
        }
    }

    public void midMediaAdEvent(MediaEvents mediaEvents) {
        if (!activated || mediaEvents == null) return;

        ensureMainThread();
        try {
            mediaEvents.midpoint();
            LOGGER.info("Signal midpoint OM media event.");
        } catch (IllegalStateException e) {
            LOGGER.error("Failed to call midpoint().", e);
        }
    }

    public void thirdMediaAdEvent(MediaEvents mediaEvents) {
        if (!activated || mediaEvents == null) return;

        ensureMainThread();
        try {
            mediaEvents.thirdQuartile();
            LOGGER.info("Signal third quartile OM media event.");
        } catch (IllegalStateException e) {
            LOGGER.error("Failed to call thirdQuartile().", e);
        }
    }

    public void completeMediaAdEvent(MediaEvents mediaEvents) {
        if (!activated || mediaEvents == null) return;

        ensureMainThread();
        try {
            mediaEvents.complete();
            LOGGER.info("Signal complete OM media event.");
        } catch (IllegalStateException e) {
            LOGGER.error("Failed to call complete().", e);
        }
    }

    public void pauseMediaAdEvent(MediaEvents mediaEvents) {
        if (!activated || mediaEvents == null) return;

        ensureMainThread();
        try {
            mediaEvents.pause();
            LOGGER.info("Signal pause OM media event.");
        } catch (IllegalStateException e) {
            LOGGER.error("Failed to call pause().", e);
        }
    }

    public void resumeMediaAdEvent(MediaEvents mediaEvents) {
        if (!activated || mediaEvents == null) return;

        ensureMainThread();
        try {
            mediaEvents.resume();
            LOGGER.info("Signal resume OM media event.");
        } catch (IllegalStateException e) {
            LOGGER.error("Failed to call resume().", e);
        }
    }

    public void bufferStartMediaAdEvent(MediaEvents mediaEvents) {
        if (!activated || mediaEvents == null) return;

        ensureMainThread();
        try {
            mediaEvents.bufferStart();
            LOGGER.info("Signal buffer start OM media event.");
        } catch (IllegalStateException e) {
            LOGGER.error("Failed to call bufferStart().", e);
        }
    }

    public void bufferFinishMediaAdEvent(MediaEvents mediaEvents) {
        if (!activated || mediaEvents == null) return;

        ensureMainThread();
        try {
            mediaEvents.bufferFinish();
            LOGGER.info("Signal buffer finish OM media event.");
        } catch (IllegalStateException e) {
            LOGGER.error("Failed to call bufferFinish().", e);
        }
    }

    /**
     * The volume is forwarded unchanged; any range check is left to the SDK.
     */
    public void volumeMediaAdEvent(MediaEvents mediaEvents, float volume) {
        if (!activated || mediaEvents == null) return;

        ensureMainThread();
        try {
            mediaEvents.volumeChange(volume);
            LOGGER.info("Signal volume change OM media event.");
        } catch (IllegalStateException e) {
            LOGGER.error("Failed to call volumeChange().", e);
        }
    }

    public void skippedMediaAdEvent(MediaEvents mediaEvents) {
        if (!activated || mediaEvents == null) return;

        ensureMainThread();
        try {
            mediaEvents.skipped();
            LOGGER.info("Signal skipped OM media event.");
        } catch (IllegalStateException e) {
            LOGGER.error("Failed to call skipped().", e);
        }
    }

    /**
     * Only CLICK is reported; no other interaction type has a method here.
     */
    public void clickMediaAdEvent(MediaEvents mediaEvents) {
        if (!activated || mediaEvents == null) return;

        ensureMainThread();
        try {
            mediaEvents.adUserInteraction(InteractionType.CLICK);
            LOGGER.info("Signal ad user interaction OM media event.");
        } catch (IllegalStateException e) {
            LOGGER.error("Failed to call adUserInteraction().", e);
        }
    }

    /**
     * Walks VAST extension nodes to collect Verification entries; null input gives an empty list.
     * For each node it tests every child for a type attribute equal to AdVerifications, and on a
     * match descends three levels from the node's children. For example, with Extensions >
     * Extension type="AdVerifications" > AdVerifications > Verification, the j loop visits
     * Extension, k visits AdVerifications and l reaches Verification.
     */
    public List<OMVerificationParameters> parseAdVerificationsExtension(List<Node> anyList) {
        List<OMVerificationParameters> omVerificationParametersList = new ArrayList<>();
        if (anyList != null) {
            for (Node node : anyList) {
                NodeList nodeList = node.getChildNodes();
                for (int i = 0; i < nodeList.getLength(); i++) {
                    // Text and comment nodes return null attributes under DOM rules, so only
                    // element children are tested.
                    NamedNodeMap attributes = nodeList.item(i).getAttributes();
                    if (attributes != null) {
                        if (attributes.getNamedItem("type") != null && attributes.getNamedItem("type")
                                .getNodeValue()
                                .equals("AdVerifications")) {
                            // The descent starts again from all of the node's children, not only
                            // from the child that matched.
                            NodeList adVerification = node.getChildNodes();
                            for (int j = 0; j < adVerification.getLength(); j++) {

                                NodeList verificationList = adVerification.item(j).getChildNodes();
                                for (int k = 0; k < verificationList.getLength(); k++) {

                                    NodeList verificationItemNL = verificationList.item(k).getChildNodes();
                                    for (int l = 0; l < verificationItemNL.getLength(); l++) {
                                        // Nodes not named Verification, including whitespace text,
                                        // yield null and are not added.
                                        OMVerificationParameters omVerificationParameters =
                                            getVerificationParameters(verificationItemNL.item(l));
                                        if (omVerificationParameters != null) {
                                            omVerificationParametersList.add(omVerificationParameters);
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
        return omVerificationParametersList;
    }

    /**
     * Chooses the resource form for each entry. Vendor, URL and parameters all present give a
     * resource with parameters; a URL alone gives one without; no URL drops the entry. For
     * example, a null vendor with a URL and parameters still yields a parameterless resource.
     */
    private List<VerificationScriptResource> getVerificationScripts(List<OMVerificationParameters> omVerificationParametersList) {
        List<VerificationScriptResource> verificationScriptResourceList = new ArrayList<>();
        for (OMVerificationParameters params : omVerificationParametersList) {
            VerificationScriptResource resource = null;
            try {
                if (params.getVendor() != null &&
                        params.getVendorUrl() != null &&
                        params.getParamsVal() != null) {
                    resource = VerificationScriptResource.
                            createVerificationScriptResourceWithParameters(params.getVendor(),
                                    params.getVendorUrl(),
                                    params.getParamsVal());
                } else if (params.getVendorUrl() != null) {
                    resource = VerificationScriptResource.
                            createVerificationScriptResourceWithoutParameters(params.getVendorUrl());
                }

                if (resource != null) {
                    verificationScriptResourceList.add(resource);
                }
            } catch (IllegalArgumentException iae) {
                LOGGER.error(iae.getLocalizedMessage(), iae);
            }

        }
        return verificationScriptResourceList;
    }

    /**
     * Reads one Verification element: the vendor comes from its attribute, the script URL from
     * JavaScriptResource and the parameter text from VerificationParameters. Missing parts stay
     * null. A malformed URL is logged and leaves the previous value in place, so with several
     * JavaScriptResource children the last one that parses wins.
     */
    private OMVerificationParameters getVerificationParameters(Node node) {
        OMVerificationParameters params = null;
        if (node != null && node.getNodeName().equals("Verification")) {
            String vendor = null;
            URL vendorUrl = null;
            String paramsVal = null;
            NamedNodeMap attributes = node.getAttributes();
            if (attributes != null && attributes.getNamedItem("vendor") != null) {
                vendor = attributes.getNamedItem("vendor").getNodeValue();
            }

            NodeList nodeList = node.getChildNodes();
            Node nextNode;

            for (int i = 0; i < nodeList.getLength(); i++) {
                nextNode = nodeList.item(i);
                if (nextNode.getNodeName().equals("JavaScriptResource")) {
                    try {
                        vendorUrl = new URL(getNodeValue(nextNode));
                    } catch (MalformedURLException ex) {
                        LOGGER.error("Failed to create an URL.", ex);
                    }
                } else if (nextNode.getNodeName().equals("VerificationParameters")) {
                    paramsVal = getNodeValue(nextNode);
                }
            }
            // Any Verification element yields an object, even when every field is null;
            // getVerificationScripts later filters entries without a URL.
            params = new OMVerificationParameters(vendor, vendorUrl, paramsVal);
        }
        return params;
    }

    /**
     * Returns the trimmed text of the first child with non-blank content, or null when there is
     * none. For example, a whitespace text node followed by a CDATA section holding "  abc  "
     * gives "abc".
     */
    private String getNodeValue(Node node) {
        NodeList nodeList = node.getChildNodes();
        if (nodeList == null) {
            return null;
        }

        Node childNode;
        for (int i = 0; i < nodeList.getLength(); i++) {
            childNode = nodeList.item(i);
            String cdataContent = getCdataContentFromNode(childNode);
            if (cdataContent != null) {
                return cdataContent;
            }
        }
        return null;
    }

    private String getCdataContentFromNode(Node childNode) {
        String data = null;
        // The cast assumes text or CDATA children, both of which implement CharacterData.
        CharacterData characterData = (CharacterData) childNode;
        data = characterData.getData();
        // Whitespace-only content returns null, so getNodeValue moves on to the next child.
        if (data.trim().length() > 0) {
            return data.trim();
        }
        return null;
    }

    /**
     * Reads the bundled OM SDK script from a raw resource as UTF-8 text. An I/O error returns
     * null, which leaves injection disabled and passes a null script to video contexts.
     */
    private String getOmJs(Context context) {
        Resources resources = context.getResources();
        try (InputStream inputStream = resources.openRawResource(R.raw.omsdk_v1)) {
            byte[] bytes = new byte[inputStream.available()];
            int count = inputStream.read(bytes);
            return new String(bytes, 0, count, StandardCharsets.UTF_8);
        } catch (IOException e) {
            LOGGER.error("Exception when retrieving om java script.", e);
            return null;
        }
    }

    /**
     * Guards SDK calls that need the main thread. It throws rather than posting the work, so
     * callers must switch threads themselves.
     */
    private void ensureMainThread() {
        if (!isUiThread()) {
            throw new IllegalStateException("Not running on UI thread");
        }
    }

    /**
     * True only when the current thread's looper is the main looper; a thread without a looper
     * gets null and fails the check.
     */
    private boolean isUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

}
