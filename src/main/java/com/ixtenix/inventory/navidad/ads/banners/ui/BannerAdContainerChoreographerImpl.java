package com.ixtenix.inventory.navidad.ads.banners.ui;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Puts banners in a BannerAdContainer, made anew when the activity changes, inside the app's
 * container.
 */
public class BannerAdContainerChoreographerImpl extends BaseBannerAdContainerChoreographer {

    @Override
    public void updateAppAdContainer(Activity currentActivity, ViewGroup appViewContainerRootView) {
        // The container is bound to the activity it was made with; the old one is cleaned before a
        // new one replaces it.
        if (navidadAdContainer == null || navidadAdContainer.getContext() != currentActivity) {
            if (navidadAdContainer != null) {
                navidadAdContainer.cleanContainer();
            }
            navidadAdContainer = new BannerAdContainer(currentActivity);
        }
        appAdContainer = appViewContainerRootView;
    }
}
