package com.ixtenix.inventory.renderer.view.impl.video.method.inbound;

import com.ixtenix.inventory.renderer.parser.BaseMethodParser;
import com.ixtenix.inventory.renderer.parser.MethodException;
import com.ixtenix.inventory.renderer.plugins.utils.AsyncRunnableExecutor;
import com.ixtenix.inventory.renderer.view.impl.video.method.VideoActions;

import java.util.Map;

/**
 * Turns the VAST plugin's video:// commands into calls on the video view; preloading downloads the
 * video, so it runs off the main thread.
 */
public class VideoInboundMethodParser extends BaseMethodParser {
    private final VideoInboundMethodReceiver receiver;

    public VideoInboundMethodParser(VideoInboundMethodReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    protected void parseMethod(String method, Map<String, String> params) throws NoSuchMethodException, MethodException {
        VideoActions action = VideoActions.getActionFromName(method);
        // An unknown name, including a case variant of a known one, fails as a missing method.
        if (action == null) {
            throw new NoSuchMethodException(method);
        }
        // There is no default branch because all four constants have a case.
        switch (action) {
            case PRELOAD_VIDEO:
                String mediaSourceUrl = params.get("mediaSourceUrl");
                // This is checked on the caller's thread, so a bad command throws before any
                // background work starts.
                if (mediaSourceUrl == null) {
                    throw new MethodException("preloadVideo without mediaSourceUrl");
                }
                AsyncRunnableExecutor.getInstance().executeRunnableAsync(() -> receiver.onVideoPreload(mediaSourceUrl));
                break;
            // The other three commands reach the receiver at once, on the parsing thread.
            case PLAY_VIDEO:
                receiver.onVideoPlay();
                break;
            case SHOW_CLOSE_BUTTON:
                receiver.onShowCloseButton();
                break;
            case ENABLE_CLICK:
                receiver.onEnableClick();
                break;
        }
    }
}
