package com.ixtenix.inventory.navidad.core.storage;

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.storage.comparators.AdUnitResultComparator;

import java.util.List;
import java.util.Observer;

/**
 * Storage of ad unit results, queried and updated by selector processors.
 */
public interface AdStorageController<T extends AdUnitResult<?>> {

    /**
     * Get storage size.
     *
     * @return - storage size
     */
    int getStorageSize();

    /**
     * Get storage size for specific adapter.
     *
     * @param adAdapter - {@link AdAdapter}
     * @return - storage size for adapter, it uses adNetworkName for comparison (can be redirected to use adProviderId)
     */
    int getStorageSizeForAdapter(AdAdapter adAdapter);

    /**
     * Retrieve ad unit result from storage specified by comparator.
     *
     * @param comparator - {@link AdUnitResultComparator}
     * @return - {@link AdUnitResult}
     */
    T retrieveAdResult(AdUnitResultComparator<T> comparator);

    /**
     * Retrieve list of ad unit results from storage specified by comparator.
     *
     * @param comparator - {@link AdUnitResultComparator}
     * @return - list of {@link AdUnitResult}
     */
    List<T> retrieveAdResults(AdUnitResultComparator<T> comparator);

    /**
     * Add ad unit result to storage.
     *
     * @param result - {@link AdUnitResult}
     */
    void addAdResult(T result);

    /**
     * This method is called when some action is made on storage.
     *
     * @param result - {@link AdUnitResult}
     */
    void onUpdateAdUnitResult(T result);

    /**
     * Create ad unit result and add it to storage.
     *
     * @param adAdapter - {@link AdAdapter}
     */
    void createAndAddAdResult(AdAdapter adAdapter);

    /**
     * Create ad unit result from ad adapter.
     *
     * @param adAdapter - {@link AdAdapter}
     * @return - {@link AdUnitResult}
     */
    T createAdUnitResult(AdAdapter adAdapter);

    /**
     * Register observer for specific actions.
     *
     * @param observer - {@link java.util.Observer}
     */
    void registerObserver(Observer observer);

    /**
     * Get whole storage variable.
     *
     * @return - current storage variable
     */
    List<T> getStorage();

    /**
     * Get number of ad unit results specified by state.
     *
     * @param state - {@link com.ixtenix.inventory.navidad.core.storage.AdUnitResultStates}
     * @return - state ad unit results size
     */
    int getAdResultCount(AdUnitResultStates state);

    /**
     * Expire ad unit results of a selection, optionally only those of one ad provider.
     *
     * @param selectionId - selection id
     * @param adProviderId - ad provider id, or null for all providers
     */
    void expireAdResultForSelection(long selectionId, String adProviderId);
}
