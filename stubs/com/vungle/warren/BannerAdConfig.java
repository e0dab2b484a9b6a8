// Stand-in for the Vungle SDK 6 banner settings (com.vungle.warren.BannerAdConfig); the stand-in's
// placeholder does not use them.
package com.vungle.warren;

public class BannerAdConfig {

    public void setAdSize(AdConfig.AdSize adSize) {
    }
}
