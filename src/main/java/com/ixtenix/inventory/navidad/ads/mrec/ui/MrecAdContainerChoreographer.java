/*
 * Keeps one MrecAdContainer while the current activity stays the same and replaces it when the
 * activity changes. It also records the app's root view, and it gets each ad's view from the
 * adapter.
 */
package com.ixtenix.inventory.navidad.ads.mrec.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ixtenix.inventory.navidad.ads.mrec.MrecAdAdapter;
import com.ixtenix.inventory.navidad.ads.util.adcontainer.BaseAdContainerChoreographer;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterShowCallback;

/**
 * Puts MRECs in an MrecAdContainer, made anew when the activity changes, inside the app's
 * container.
 */
public class MrecAdContainerChoreographer extends BaseAdContainerChoreographer<MrecAdAdapter> {

    @Override
    protected View getProviderAdView(MrecAdAdapter adAdapter, AdAdapterShowCallback response) {
        return adAdapter.getProviderAdView(response);
    }

    @Override
    public void updateAppAdContainer(Activity currentActivity, ViewGroup appViewContainerRootView) {
        // The container is created with an activity as its context, so a new activity needs a new
        // container. The old container is cleaned before it is replaced.
        if (navidadAdContainer == null || navidadAdContainer.getContext() != currentActivity) {
            if (navidadAdContainer != null) {
                navidadAdContainer.cleanContainer();
            }
            navidadAdContainer = new MrecAdContainer(currentActivity);
        }
        // Updated on every call, even when the existing container is kept.
        appAdContainer = appViewContainerRootView;
    }
}
