/*
 * Declares the callbacks an MRAID controller implements, one per command a creative sends. Resize,
 * expand and orientation-property commands can reject the request by throwing MraidException.
 * Close, custom close, open and play-video declare no checked failure.
 */
package com.ixtenix.inventory.renderer.plugins.impl.mraid.method.inbound;

import android.net.Uri;

import com.ixtenix.inventory.renderer.plugins.impl.mraid.constants.Orientation;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.error.MraidException;
import com.ixtenix.inventory.renderer.view.closeable.CloseButtonLocation;

/**
 * The MRAID commands a creative gives, as they arrive from its mraid:// calls.
 */
public interface MraidInboundMethodReceiver {
    void onClose();

    void onResize(int width, int height, int x, int y, CloseButtonLocation customClosePosition,
                  boolean allowOffscreen) throws MraidException;

    void onExpand(Uri url, boolean useCustomClose) throws MraidException;

    void onUseCustomClose(boolean useCustomClose);

    void onSetOrientationProperties(boolean allowOrientationChange, Orientation forceOrientation) throws MraidException;

    void onOpen(Uri url);

    void onPlayVideo(Uri url);
}
