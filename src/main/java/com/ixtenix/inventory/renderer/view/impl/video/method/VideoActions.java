/*
 * Maps the action name of a video method to its constant. getActionFromName matches names exactly,
 * case included, and returns null for any other name; the inbound parser turns that null into
 * NoSuchMethodException.
 */
package com.ixtenix.inventory.renderer.view.impl.video.method;

/**
 * Commands the VAST plugin gives the video view, as video://<actionName> methods.
 */
public enum VideoActions {
    PRELOAD_VIDEO("preloadVideo"),
    PLAY_VIDEO("playVideo"),
    SHOW_CLOSE_BUTTON("showCloseButton"),
    ENABLE_CLICK("enableClick");

    public final String actionName;

    VideoActions(String actionName) {
        this.actionName = actionName;
    }

    public static VideoActions getActionFromName(String actionName) {
        for (VideoActions action : values()) {
            if (action.actionName.equals(actionName)) {
                return action;
            }
        }
        return null;
    }
}
