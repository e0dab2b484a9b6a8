/*
 * Turns VAST video commands into method URI strings under the VAST plugin scheme and passes them
 * to the shared plugin outbound dispatcher. Each public method maps to one video action, and only
 * preload carries a parameter.
 */
package com.ixtenix.inventory.renderer.plugins.impl.vast.method.outbound;

import androidx.annotation.NonNull;

import com.ixtenix.inventory.renderer.core.outbound.PluginOutboundMethodDispatcher;
import com.ixtenix.inventory.renderer.parser.MethodParsingUtils;
import com.ixtenix.inventory.renderer.plugins.schemes.PluginSchemes;
import com.ixtenix.inventory.renderer.view.impl.video.method.VideoActions;

public class VastOutboundMethodDispatcher {

    private PluginOutboundMethodDispatcher outboundMethodForwarder;

    public VastOutboundMethodDispatcher(PluginOutboundMethodDispatcher outboundMethodForwarder) {
        this.outboundMethodForwarder = outboundMethodForwarder;
    }

    /**
     * MethodParsingUtils builds the string from the scheme value, the action name and the params,
     * and the result is forwarded unchanged.
     */
    private void dispatchMethod(@NonNull String actionName, @NonNull String... params) {
        String formattedMethod =
                MethodParsingUtils.createUriFormatString(
                        PluginSchemes.VAST_PLUGIN.value,
                        actionName,
                        params)
                        .toString();

        outboundMethodForwarder.dispatchPluginOutboundMethod(formattedMethod);
    }

    public void dispatchVideoPreload(String mediaSourceUrl) {
        String formattedParameters =
                String.format("mediaSourceUrl=%s", mediaSourceUrl);
        dispatchMethod(VideoActions.PRELOAD_VIDEO.actionName, formattedParameters);
    }

    public void dispatchVideoPlay() {
        dispatchMethod(VideoActions.PLAY_VIDEO.actionName);
    }

    public void dispatchShowCloseButton() {
        dispatchMethod(VideoActions.SHOW_CLOSE_BUTTON.actionName);
    }

    public void dispatchEnableClick() {
        dispatchMethod(VideoActions.ENABLE_CLICK.actionName);
    }
}
