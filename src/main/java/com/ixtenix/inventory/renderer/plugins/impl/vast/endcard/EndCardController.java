/*
 * Builds and shows an HTML end card from a VAST companion ad. assembleEndCard turns the companion
 * into an HTML string: a static image resource takes priority over an HTML resource, and either is
 * wrapped in a generated page with a click handler when needed. showEndCard later creates an MRAID
 * plugin, loads that HTML into the renderer's top view and starts the plugin. The stored HTML is
 * the only state carried between the two calls, so assembleEndCard must run first or showEndCard
 * returns without doing anything.
 */
package com.ixtenix.inventory.renderer.plugins.impl.vast.endcard;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iab.omid.library.outfit7.adsession.FriendlyObstructionPurpose;
import com.ixtenix.inventory.renderer.plugins.O7Plugin;
import com.ixtenix.inventory.renderer.plugins.impl.vast.parser.model.VastCompanion;
import com.ixtenix.inventory.renderer.plugins.impl.vast.view.VastComponentProvider;
import com.ixtenix.inventory.renderer.plugins.schemes.PluginSchemes;
import com.ixtenix.inventory.renderer.plugins.settings.PluginEventSettings;
import com.ixtenix.inventory.renderer.plugins.settings.PluginEventSettingsHelper;
import com.ixtenix.inventory.renderer.view.RendererView;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EndCardController {

    private Logger log = LoggerFactory.getLogger("O7InvRen");

    private VastComponentProvider vastComponentProvider;
    private PluginEventSettingsHelper pluginEventSettingsHelper;

    /**
     * Stays null until a companion yields content; hasEndCard reports exactly this.
     */
    private String endCardHtml = null;
    private boolean isEndCardShowing = false;

    public EndCardController(@NonNull VastComponentProvider vastComponentProvider, @NonNull PluginEventSettingsHelper pluginEventSettingsHelper) {
        this.vastComponentProvider = vastComponentProvider;
        this.pluginEventSettingsHelper = pluginEventSettingsHelper;
    }

    public void assembleEndCard(VastCompanion vastCompanion) {
        log.debug("assembleEndCard - assembleEndCard");

        // A null companion, or one with neither resource, leaves any earlier end card HTML in
        // place.
        if (vastCompanion != null) {
            if (vastCompanion.getStaticResource() != null) {
                createStaticResourceEndCard(vastCompanion);
            } else if (vastCompanion.getHtmlResource() != null) {
                createHtmlResourceEndCard(vastCompanion);
            }
        }

        log.debug("assembleEndCard - endCard = {}", endCardHtml);
    }

    public void showEndCard() {
        if (!hasEndCard()) {
            log.debug("loadEndCard - endCard not available");
            return;
        }

        // The end card plugin's settings reuse the helper's redirect-on-open flag together with
        // fixed event values.
        PluginEventSettings pluginEventSettings= new PluginEventSettings("2","0",pluginEventSettingsHelper.isRedirectOnOpen());
        // The plugin is created before the top view is read and loaded. showContent runs only
        // after the HTML is in the view and the showing flag is set.
        O7Plugin mraidPlugin = vastComponentProvider.createPlugin(PluginSchemes.MRAID_PLUGIN,pluginEventSettings);

        RendererView rendererView = vastComponentProvider.getTopView();
        rendererView.loadContent(endCardHtml);

        log.debug("loadEndCard");
        isEndCardShowing = true;
        mraidPlugin.showContent();
    }

    public boolean hasEndCard() {
        return endCardHtml != null;
    }

    public boolean isEndCardShowing() {
        return isEndCardShowing;
    }

    public void cleanup() {
        vastComponentProvider = null;
    }

    private void createStaticResourceEndCard(@NonNull VastCompanion vastCompanion) {
        @Nullable
        String companionClickThroughUrl = vastCompanion.getCompanionClickThroughUrl();
        String companionClick;

        // With no click-through URL the click handler body is empty, so tapping the image does
        // nothing.
        if (!TextUtils.isEmpty(companionClickThroughUrl)) {
            companionClick = "window.open(\"" +
                    companionClickThroughUrl
                    + "\", \"_blank\");";
        }else{
            companionClick = "";
        }

        // The image URL is placed into the src attribute exactly as given.
        String img = "<img src=\"" + vastCompanion.getStaticResource() + "\"/>";

        endCardHtml = generateHtml(img, companionClick);
    }

    private void createHtmlResourceEndCard(@NonNull VastCompanion vastCompanion) {
        boolean isCompanionClickThroughUrlPresent = !TextUtils.isEmpty(vastCompanion.getCompanionClickThroughUrl());
        // These substring checks decide whether the resource is used verbatim. It is used as is if
        // it contains "<html", "href" or "window.open", or if there is no click-through URL. For
        // example, a bare "<div>" fragment with a click-through URL is wrapped in the generated
        // page with a window.open handler.
        boolean containsHtml = vastCompanion.getHtmlResource().contains("<html");
        boolean containsHref = vastCompanion.getHtmlResource().contains("href");
        boolean containsWindowOpen = vastCompanion.getHtmlResource().contains("window.open");

        if (isCompanionClickThroughUrlPresent && !containsHtml && !containsHref && !containsWindowOpen) {
            String function = "window.open(\"" +
                    vastCompanion.getCompanionClickThroughUrl()
                    + "\", \"_blank\");";
            endCardHtml = generateHtml(vastCompanion.getHtmlResource(), function);
        } else {
            endCardHtml = vastCompanion.getHtmlResource();
        }
    }

    @NonNull
    public View getAdView() {
        // Casts the renderer's top view to an Android View, so the top view must be a View
        // subclass.
        return (View) vastComponentProvider.getTopView();
    }

    @NonNull
    public Map<View, FriendlyObstructionPurpose> getFriendlyObstructions() {
        return vastComponentProvider.getTopView().getFriendlyObstructions();
    }

    /**
     * Puts the given markup inside an anchor whose onclick calls fire_click, and uses the given
     * script as that function's body. The styles centre any img with margin:auto on an absolutely
     * positioned element and limit it to the page's height and width.
     */
    @NonNull
    private String generateHtml(@NonNull String img, @NonNull String imageClickAction) {
        return "<!doctype html>" +
                "<html>" +
                "  <head>" +
                "    <style>" +
                "       body {" +
                "           margin:0;" +
                "       }" +
                "       img {" +
                "           max-height:100%;" +
                "           max-width:100%;" +
                "           position:absolute;" +
                "           left:-100%;" +
                "           right:-100%;" +
                "           top:-100%;" +
                "           bottom:-100%;" +
                "           margin:auto;" +
                "        }" +
                "    </style>" +
                "  </head>" +
                "  <body>" +
                "    <script>" +
                "      function fire_click() {" + imageClickAction +
                "      }" +
                "    </script>" +
                "    <a onclick=\"fire_click()\" >" + img +
                "    </a>" +
                "  </body>" +
                "</html>";
    }
}
