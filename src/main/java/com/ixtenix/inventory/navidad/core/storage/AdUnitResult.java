/*
 * Pairs one ad adapter with its storage state, which starts at READY. It also holds the adapter's
 * two state lists, fetched once at construction. Storage controllers count results in loaded
 * states toward getStorageSize and leave results in load-invalid states out of
 * getStorageSizeForAdapter.
 */
package com.ixtenix.inventory.navidad.core.storage;

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;

import java.util.List;

public class AdUnitResult<T extends AdAdapter> {

    protected final T adAdapter;

    private AdUnitResultStates state;
    private List<AdUnitResultStates> storageLoadedStates;
    private List<AdUnitResultStates> storageLoadInvalidStates;
    /**
     * Passed by BaseAdStorageController to fireDismissedEvent when a DISPLAYED update expires
     * completed results.
     */
    protected long shownTimeInterval;

    /**
     * Constructor.
     *
     * @param adAdapter - current {@link com.ixtenix.inventory.navidad.core.adapters.AdAdapter}
     */
    public AdUnitResult(T adAdapter) {
        this.adAdapter = adAdapter;
        state = AdUnitResultStates.READY;

        // cache the adapter's storage state lists
        storageLoadedStates = adAdapter.getStorageLoadedStates();
        storageLoadInvalidStates = adAdapter.getStorageLoadInvalidStates();
        shownTimeInterval = 0;
    }

    public T getAdAdapter() {
        return adAdapter;
    }

    public AdUnitResultStates getState() {
        return state;
    }

    public void setState(AdUnitResultStates state) {
        this.state = state;
    }

    /**
     * Records how long the ad was shown.
     */
    public void updateShownTimeInterval(long timeInterval) {
        // Replaces the previous value rather than adding to it.
        shownTimeInterval = timeInterval;
    }

    public List<AdUnitResultStates> getStorageLoadedStates() {
        return storageLoadedStates;
    }

    public List<AdUnitResultStates> getStorageLoadInvalidStates() {
        return storageLoadInvalidStates;
    }

    @Override
    public String toString() {
        // Needs a non-null state, which the constructor guarantees unless setState is given null.
        return adAdapter.getAdProviderId() + " : " + state.name();
    }

    public long getShownTimeInterval() {
        return shownTimeInterval;
    }
}
