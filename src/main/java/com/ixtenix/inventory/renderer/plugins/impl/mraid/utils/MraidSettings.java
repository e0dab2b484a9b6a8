/*
 * Holds per-ad MRAID settings. The placement and whether the app may change orientation are fixed
 * at construction. The custom-close flag starts false and is the only value that can change
 * afterwards.
 */
package com.ixtenix.inventory.renderer.plugins.impl.mraid.utils;

import com.ixtenix.inventory.renderer.plugins.impl.mraid.constants.MraidPlacement;

/**
 * Model class containing MRAID related data
 * 
 * 
 */
public class MraidSettings {

    private MraidPlacement placement;
    private boolean useCustomClose;
    private boolean allowOrientationChangeFromApp;

    /**
     * Orientation changes from the app are disallowed by default.
     */
    public MraidSettings(MraidPlacement placement){
        this(placement, false);
    }

    public MraidSettings(MraidPlacement placement, boolean allowOrientationChangeFromApp) {
        super();
        this.placement = placement;
        this.allowOrientationChangeFromApp = allowOrientationChangeFromApp;
    }

    public boolean isOrientationChangeAllowedFromApp() {
        return allowOrientationChangeFromApp;
    }

    public MraidPlacement getPlacement() {
        return placement;
    }

    public boolean isCustomCloseUsed() {
        return useCustomClose;
    }

    public void setUseCustomClose(boolean useCustomClose) {
        this.useCustomClose = useCustomClose;
    }

}
