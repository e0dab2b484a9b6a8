// Stand-in for the Vungle SDK 6 banners (com.vungle.warren.Banners): banner placements load at once
// and play in a plain placeholder view.
package com.vungle.warren;

public final class Banners {

    private Banners() {
    }

    public static void loadBanner(String placementId, BannerAdConfig config, LoadAdCallback callback) {
        loadBanner(placementId, null, config, callback);
    }

    /**
     * The config and its size are ignored here, while the SDK loads the banner at the size the
     * config gives.
     */
    public static void loadBanner(String placementId, String adMarkup, BannerAdConfig config, LoadAdCallback callback) {
        Vungle.load(Vungle.key(placementId, adMarkup), placementId, callback);
    }

    public static boolean canPlayAd(String placementId, AdConfig.AdSize size) {
        return canPlayAd(placementId, null, size);
    }

    public static boolean canPlayAd(String placementId, String adMarkup, AdConfig.AdSize size) {
        return Vungle.canPlayAd(placementId, adMarkup);
    }

    public static VungleBanner getBanner(String placementId, BannerAdConfig config, PlayAdCallback callback) {
        return getBanner(placementId, null, config, callback);
    }

    public static VungleBanner getBanner(String placementId, String adMarkup, BannerAdConfig config, PlayAdCallback callback) {
        if (!Vungle.LOADED.remove(Vungle.key(placementId, adMarkup))) {
            return null;
        }
        return new VungleBanner(Vungle.context, "Vungle banner " + placementId, placementId, callback);
    }
}
