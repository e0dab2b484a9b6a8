/*
 * Wires the VAST video plugin into the renderer. init builds a content parser, a creative picker
 * and an outbound dispatcher, pushes a video view, and hands them all to a VastController. From
 * then on, content, display and cleanup calls on this class are forwarded to that controller.
 * Inbound method URIs go through a VastInboundMethodParser bound to the same controller. The class
 * is also the component provider and display listener that the controller calls back into, and it
 * delegates view access and plugin creation to the shared renderer view controller.
 */
package com.ixtenix.inventory.renderer.plugins.impl.vast;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtenix.inventory.renderer.core.RendererDisplayListener;
import com.ixtenix.inventory.renderer.core.outbound.PluginOutboundMethodDispatcher;
import com.ixtenix.inventory.renderer.parser.MethodException;
import com.ixtenix.inventory.renderer.plugins.BasePlugin;
import com.ixtenix.inventory.renderer.plugins.O7Plugin;
import com.ixtenix.inventory.renderer.plugins.impl.vast.method.inbound.VastInboundMethodParser;
import com.ixtenix.inventory.renderer.plugins.impl.vast.method.outbound.VastOutboundMethodDispatcher;
import com.ixtenix.inventory.renderer.plugins.impl.vast.parser.VastXmlContentParser;
import com.ixtenix.inventory.renderer.plugins.impl.vast.parser.picker.VastCreativePicker;
import com.ixtenix.inventory.renderer.plugins.impl.vast.view.VastComponentProvider;
import com.ixtenix.inventory.renderer.plugins.schemes.PluginSchemes;
import com.ixtenix.inventory.renderer.plugins.settings.PluginEventSettings;
import com.ixtenix.inventory.renderer.plugins.settings.PluginEventSettingsHelper;
import com.ixtenix.inventory.renderer.view.RendererView;
import com.ixtenix.inventory.renderer.view.RendererViewTypes;
import com.ixtenix.inventory.renderer.view.impl.video.method.VideoEvents;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VastPlugin extends BasePlugin implements VastComponentProvider, RendererDisplayListener {

    /**
     * Created in init. Content, display and cleanup calls dereference it, so init must have run
     * before any of them.
     */
    private VastController vastController;
    private VastInboundMethodParser vastInboundMethodParser;

    @Override
    protected void init(@NonNull PluginOutboundMethodDispatcher baseOutboundMethodForwarder) {
        Context context = this.contextProvider.getApplicationContext();

        VastXmlContentParser contentParser = new VastXmlContentParser();
        VastCreativePicker creativePicker = new VastCreativePicker(context);
        VastOutboundMethodDispatcher outboundMethodDispatcher = new VastOutboundMethodDispatcher(baseOutboundMethodForwarder);
        // The video view is pushed onto the renderer view stack here and is popped again by
        // cleanupPlayer.
        RendererView videoView = rendererViewController.pushView(RendererViewTypes.VIDEO);
        this.vastController = new VastController(contextProvider, this, contentParser,
                creativePicker, outboundMethodDispatcher, rendererDisplayListener, rendererLoadListener,
                pluginEventSettingsHelper, rendererViewController.isRewardedPlacement(), videoView);
        // Built after the controller because the parser is constructed around it.
        this.vastInboundMethodParser = new VastInboundMethodParser(vastController);
    }

    @Override
    protected void setPluginEventSettingsDefaults(PluginEventSettingsHelper pluginEventSettingsHelper) {
        // Rewarded placements take their defaults from the video completion and third-quartile
        // event names; every other placement uses fixed values.
        if (rendererViewController.isRewardedPlacement()) {
            this.pluginEventSettingsHelper.prepareSettingsWithDefaults(VideoEvents.VIDEO_COMPLETED.eventName, VideoEvents.VIDEO_THIRD_QUARTILE.eventName);
        } else {
            this.pluginEventSettingsHelper.prepareSettingsWithDefaults("5","0");
        }
    }

    @NonNull
    @Override
    protected List<PluginSchemes> getSupportedUriSchemes() {
        return Collections.singletonList(PluginSchemes.VAST_PLUGIN);
    }

    @Override
    protected boolean isInboundMethodHandledSuccessfully(@NonNull Uri methodUri) {
        try {
            // The result is true only when parseMethodUri completes without throwing. The three
            // checked exceptions below become false, and any other exception propagates to the
            // caller.
            vastInboundMethodParser.parseMethodUri(methodUri);

            return true;
        } catch (NoSuchMethodException | MethodException | UnsupportedEncodingException exp) {
            // The exception is logged with its stack trace, and the false result lets the caller
            // treat the URI as unhandled.
            log.warn("exception = {}", exp.getLocalizedMessage(), exp);

            return false;
        }
    }

    @NonNull
    @Override
    public PluginSchemes getPluginScheme() {
        return PluginSchemes.VAST_PLUGIN;
    }

    @Override
    public String preprocessContent(String rawContent) {
        // The controller processes the content asynchronously, and the raw content is returned
        // unchanged without waiting for it.
        vastController.preprocessContentAsync(rawContent);

        return rawContent;
    }

    @Override
    public void showContent() {
        vastController.showContent();
    }

    @Override
    public Map<String, String> getResourceInjectionMap() {
        // A new empty map is returned on each call, so this plugin injects no resources.
        return new HashMap<>();
    }

    @Override
    public void cleanup() {
        log.debug("cleanup");
        vastController.cleanup();
    }

    @Override
    public void cleanupPlayer() {
        // Removes whatever view is on top of the renderer stack, which undoes the pushView from
        // init when the video view is still on top.
        rendererViewController.popView();
    }

    @NonNull
    @Override
    public RendererView getTopView() {
        return rendererViewController.getTopView();
    }

    @Nullable
    @Override
    public O7Plugin createPlugin(@NonNull PluginSchemes pluginScheme, @NonNull PluginEventSettings pluginEventSettings) {
        // Plugin creation is delegated to the renderer view controller, and the result may be
        // null.
        return rendererViewController.createPlugin(pluginScheme, pluginEventSettings);
    }

    @Override
    public RendererDisplayListener getRendererDisplayListener() {
        // Returning this routes display callbacks to the overrides below, each of which forwards
        // to the controller.
        return this;
    }

    @Override
    public void onShow() {
        vastController.onShow();
    }

    @Override
    public void onShowFailed(String reason) {
        vastController.onShowFailed(reason);
    }

    @Override
    public void onClicked() {
        vastController.onClicked();
    }

    @Override
    public void onCompleted() {
        vastController.onCompleted();
    }

    @Override
    public void onClosed() {
        vastController.onClosed();
    }
}
