package com.ixtenix.inventory.navidad.ads.util.adcontainer;

import android.app.Activity;
import android.view.ViewGroup;

import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterShowCallback;

/**
 * Orchestrate AdContainer objects.
 * Orchestrate app container to add/remove the Navidad ad container.
 * Orchestrate Navidad ad container to configure the shown functional ad.
 * Orchestrate analytics on showing and hiding.
 */
public interface AdContainerChoreographer<T extends AdAdapter> {

    /**
     * Sets the parent container for the Navidad ad container.
     *
     * @param currentActivity           activity on which the ad should be shown.
     * @param appViewContainerRootView  parent root container for the Navidad ad container.
     */
    void updateAppAdContainer(Activity currentActivity, ViewGroup appViewContainerRootView);

    /**
     * @return  true if the app ad container is set. False otherwise.
     */
    boolean isAppContainerValid();

    /**
     * Displays the previously shown ad container.
     *
     * @param appServices   services from the app
     * @param adUnits       ad unit identifier from the app
     * @param response      show callback for the ad adapter
     */
    void display(AppServices appServices, AdUnits adUnits, AdAdapterShowCallback response);

    /**
     * Displays a new adAdapter in the ad container.
     *
     * @param adAdapter     ad to show
     * @param appServices   services from the app
     * @param adUnits       ad unit identifier from the app
     * @param response      show callback for the ad adapter
     */
    void display(T adAdapter, AppServices appServices, AdUnits adUnits, AdAdapterShowCallback response);

    /**
     * Hide the ad container.
     *
     * @param appServices   services from the app
     * @param adUnits       ad unit identifier from the app
     */
    void hide(AppServices appServices, AdUnits adUnits);

    /**
     * Removes the ad container from its parent and resets the app ad container.
     */
    void clean();
}
