// Stand-in for the Fyber Marketplace SDK's video content controller (com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController).
package com.fyber.inneractive.sdk.external;

public class InneractiveFullscreenVideoContentController {

    VideoContentListener listener;

    public void setEventsListener(VideoContentListener videoContentListener) {
        listener = videoContentListener;
    }

    public void destroy() {
        listener = null;
    }
}
