package com.ixtenix.inventory.navidad.ads.banners.ui;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Puts adjustable banners in an AdjustableBannerAdContainer, made anew when the activity changes,
 * inside the app's container.
 */
public class AdjustableBannerAdContainerChoreographer extends BaseBannerAdContainerChoreographer {

    @Override
    public void updateAppAdContainer(Activity currentActivity, ViewGroup appViewContainerRootView) {
        // A container is bound to the activity it was made with, so a new activity gets a new one
        // once the old one is cleaned.
        if (navidadAdContainer == null || navidadAdContainer.getContext() != currentActivity) {
            if (navidadAdContainer != null) {
                navidadAdContainer.cleanContainer();
            }
            navidadAdContainer = new AdjustableBannerAdContainer(currentActivity);
        }
        appAdContainer = appViewContainerRootView;
    }
}
