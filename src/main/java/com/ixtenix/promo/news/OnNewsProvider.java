package com.ixtenix.promo.news;

/**
 * Told by {@link NewsProvider} how the interstitial news served as an ad goes.
 */
public interface OnNewsProvider {

    void onReadyToShow(boolean loaded);

    void onWillClose();

    void onAdShowSuccess();

    void onLoadFailed();

    void onShowFailed();

    void onNewsClick();
}
