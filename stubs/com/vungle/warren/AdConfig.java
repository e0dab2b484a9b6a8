// Stand-in for the Vungle SDK 6 play settings (com.vungle.warren.AdConfig); the stand-in's
// placeholder does not use them.
package com.vungle.warren;

public class AdConfig {

    public enum AdSize { BANNER, VUNGLE_MREC }

    public void setAdSize(AdSize adSize) {
    }

    public void setMuted(boolean muted) {
    }

    public void setImmersiveMode(boolean immersiveMode) {
    }

    public void setAdOrientation(int adOrientation) {
    }
}
