package com.ixtenix.inventory.navidad.core.adapters;

import android.app.Activity;

import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.selection.RequestContext;
import com.ixtenix.inventory.navidad.core.storage.AdUnitResultStates;

import java.util.List;

/**
 * Contract between the ad selection core and one ad network integration. Implementations hold
 * per-request state (request context, score, storage count), so one instance serves one adapter
 * slot of one selector.
 */
public interface AdAdapter {

    /**
     * Method is called by core when the adapter can set up its Network SDK or do other actions
     * with Activity
     */
    void setup(Activity activity);

    /**
     * Method is called when the adapter can be cleaned up
     */
    void cleanup();

    /**
     * Public method called by core when it needs to load new ad.
     */
    void loadNewAd(AdAdapterLoadCallback adAdapterLoadCallback, Activity activity, RequestContext rc);

    /**
     * Sets the RequestContext of the adapter
     */
    void setRequestContext(RequestContext requestContext);

    /**
     * Method should return the RequestContext if we need to use it in the adapter
     */
    RequestContext getRequestContext();

    /**
     * Method is called when adapter load timeout has passed.
     *
     * @return true when adapter handles timeout, false when it could not handle it
     */
    boolean onAdTimeout();

    /**
     * Determines whether the adapter has an offline ad or not
     */
    boolean isOfflineAd();

    /**
     * Returns the active filter or null if the adapter is not filtered
     *
     * @return AdapterFilter
     */
    AdapterFilter getActiveAdapterFilter(RequestContext requestContext, List<AdapterFilter> additionalFilters);

    /**
     * Public method called by core when network ad needs to be processed additionally
     */
    void prepareNewAd(AdAdapterProcessorLoadCallback adAdapterProcessorCallback, Activity activity, RequestContext rc);

    /**
     * @return String id of ad network provider
     */
    String getAdProviderId();

    /**
     * @return String name of ad network provider
     */
    String getAdNetworkName();

    /**
     * @return long timeout in milliseconds
     */
    long getAdapterLoadTimeoutMillis();

    /**
     * @return double score which is used to determine order of requesting adapters
     */
    double getScore();

    /**
     * @param value score to be set which is used to determine order of requesting adapters
     */
    void setScore(double value);

    /**
     * Method is called for storage adapters to set count of waiting ads
     *
     * @param count of ads of certain adapter
     */
    void setStorageCount(int count);

    /**
     * For storage adapters it is necessary to define states in which adapter's ad is , and it means
     * they are available for showing
     *
     * @return list of states that is related to available ads in storage cache
     */
    List<AdUnitResultStates> getStorageLoadedStates();

    /**
     * For storage adapters it is necessary to define states in which adapter's ad is , and it means
     * they are not available for showing
     *
     * @return list of states that is related to unavailable ads in storage cache
     */
    List<AdUnitResultStates> getStorageLoadInvalidStates();

    /**
     * Returns count of waiting ads in storage
     *
     * @return count
     */
    int getStorageCount();

    /**
     * Sometimes it is necessary to use adProviderId in storage provider counting
     * For these cases adapters should override this method to return true
     *
     * @return boolean value defining are provider ID needs to be analyzed for getting storage count
     */
    boolean useAdProviderIdForStorageCount();

    /**
     * Exposes the dispatcher that routes this adapter's load and show events to the callbacks
     * registered by the core.
     */
    AdAdapterCallbackDispatcher getAdAdapterCallbackDispatcher();
}
