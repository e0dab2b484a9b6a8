/*
 * Keeps ad results in a list guarded by a lock and tells registered observers when a result is
 * added or a state change matters. Reads copy the list under the lock, then sort and filter the
 * copy outside it; counts walk the live list while holding the lock. Nothing here removes a
 * result: results are marked EXPIRED, which retrieveAdResults then skips. Subclasses supply
 * createAdUnitResult and fireDismissedEvent, which is called with the lock held.
 */
package com.ixtenix.inventory.navidad.core.storage;

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.storage.comparators.AdUnitResultComparator;
import com.ixtenix.inventory.navidad.core.storage.comparators.AdUnitResultStateComparator;
import com.ixtenix.inventory.navidad.core.storage.observers.AdObserverActions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseAdStorageController<T extends AdUnitResult<?>>
        extends Observable implements AdStorageController<T> {

    protected final Logger LOGGER = LoggerFactory.getLogger("navidad");

    /**
     * Private, and each access in this class holds adStorageLock.
     */
    private List<T> adStorage = new ArrayList<>();
    private Lock adStorageLock = new ReentrantLock();
    /**
     * One instance reused across calls: retrieveAdResults sets its deeper comparator on every call
     * before sorting. Subclasses may replace it.
     */
    private AdUnitResultStateComparator<T> adUnitResultStateComparator = new AdUnitResultStateComparator<>();

    @Override
    public void addAdResult(T adunitResult) {
        // A null result can be added; retrieveAdResults skips null entries.
        LOGGER.debug("addAdResult(AdResult - {}) - Entry", adunitResult != null && adunitResult.getAdAdapter() != null ? adunitResult.getAdAdapter().getAdProviderId() : null);

        adStorageLock.lock();
        try {
            adStorage.add(adunitResult);
        } finally {
            adStorageLock.unlock();
        }

        // Observers are notified after the lock is released, and Observable calls them on this
        // thread.
        notifyAdResultAdded();
        LOGGER.debug("addAdResult() - Exit");
    }

    @Override
    public T retrieveAdResult(AdUnitResultComparator<T> comparator) {
        LOGGER.debug("retrieveAdResult(AdUnitResultComparator - {}) - Entry", comparator != null ? comparator.getClass().getSimpleName() : "is null");

        // The first entry after sorting, or null when the list is null or empty, including when
        // every result is expired.
        List<T> adunitResultList = retrieveAdResults(comparator);
        T result = null;

        if ((adunitResultList != null) && !adunitResultList.isEmpty()) {
            result = adunitResultList.get(0);
        }

        LOGGER.debug("retrieveAdResult(AdResult - {}) - Exit", result != null && result.getAdAdapter() != null ? result.getAdAdapter().getAdProviderId() : null);

        return result;
    }

    @Override
    public List<T> retrieveAdResults(AdUnitResultComparator<T> comparator) {
        LOGGER.debug("retrieveAdResults(AdUnitResultComparator - {}) - Entry", comparator != null ? comparator.getClass().getSimpleName() : "is null");

        // Snapshot taken so the sort below never reorders the shared list.
        List<T> adStorageClone;
        adStorageLock.lock();
        try {
            adStorageClone = new ArrayList<>(adStorage);
        } finally {
            adStorageLock.unlock();
        }

        T adunitResult;
        List<T> resultAdAdapters = null;

        int adStorageSize = adStorageClone.size();
        if (adStorageSize > 0) {

            // A single entry skips the sort, so the comparators are not consulted.
            if (adStorageSize > 1) {
                adUnitResultStateComparator.setDeeperComparator(comparator);
                Collections.sort(adStorageClone, adUnitResultStateComparator);
            }

            resultAdAdapters = new ArrayList<>();
            for (T adAdapter : adStorageClone) {
                adunitResult = adAdapter;

                if (adunitResult != null) {
                    // Filtering happens after sorting. An empty storage returns null, while a
                    // storage with only expired results returns an empty list.
                    if (adunitResult.getState() != AdUnitResultStates.EXPIRED) {
                        resultAdAdapters.add(adunitResult);
                    }
                }
            }
        }
        LOGGER.debug("retrieveAdResults(AdResults - {}) - Exit", resultAdAdapters != null ? resultAdAdapters.toArray() : null);

        return resultAdAdapters;
    }

    @Override
    public int getStorageSize() {
        int count = 0;
        adStorageLock.lock();
        try {
            for (T adUnitResult : adStorage) {
                if (adUnitResult.getStorageLoadedStates().contains(adUnitResult.getState())) {
                    count++;
                }
            }
        } finally {
            adStorageLock.unlock();
        }
        return count;
    }

    @Override
    public int getStorageSizeForAdapter(AdAdapter adAdapter) {
        int count = 0;
        adStorageLock.lock();
        try {
            for (T adUnitResult : adStorage) {
                if (adUnitResult.getStorageLoadInvalidStates().contains(adUnitResult.getState())) continue;
                if (adUnitResult.getAdAdapter().useAdProviderIdForStorageCount()) {
                    if (adUnitResult.getAdAdapter().getAdNetworkName().equalsIgnoreCase(adAdapter.getAdNetworkName()) &&
                        adUnitResult.getAdAdapter().getAdProviderId().equalsIgnoreCase(adAdapter.getAdProviderId())) {
                        count++;
                    }
                } else {
                    if (adUnitResult.getAdAdapter().getAdNetworkName().equalsIgnoreCase(adAdapter.getAdNetworkName())) {
                        count++;
                    }
                }
            }
        } finally {
            adStorageLock.unlock();
        }
        return count;
    }

    @Override
    public void onUpdateAdUnitResult(T adUnitResult) {
        LOGGER.debug("onUpdateAdUnitResult(AdUnitResultComparator - {}) - Entry", adUnitResult != null && adUnitResult.getAdAdapter() != null ? adUnitResult.getAdAdapter().getAdProviderId() : null);

        // getStorageSize takes the lock itself, before the lock below is acquired.
        if(adUnitResult == null || getStorageSize() == 0) {
            notifyStateChanged();
        }

        if(adUnitResult == null ||
                adUnitResult.getState() == AdUnitResultStates.DISPLAYED) {
            adStorageLock.lock();
            try {
                for(T adUnitResultItem : adStorage) {
                    if (adUnitResultItem.getState() == AdUnitResultStates.COMPLETED) {
                        LOGGER.debug("Ad unit state changed to {}", AdUnitResultStates.EXPIRED);
                        adUnitResultItem.setState(AdUnitResultStates.EXPIRED);
                        fireDismissedEvent(adUnitResultItem.getAdAdapter(), adUnitResult != null ? adUnitResult.getShownTimeInterval() : 0L);
                    }
                }
            } finally {
                adStorageLock.unlock();
            }
        }
        LOGGER.debug("onUpdateAdUnitResult() - Exit");
    }

    protected void setAdUnitResultStateComparator(AdUnitResultStateComparator<T> comparator) {
        adUnitResultStateComparator = comparator;
    }

    @Override
    public abstract T createAdUnitResult(AdAdapter adAdapter);

    protected abstract void fireDismissedEvent(AdAdapter adAdapter, long timeInterval);

    /**
     * Notifies observers when ad result added to storage.
     */
    private void notifyAdResultAdded() {
        // Without setChanged, Observable.notifyObservers does nothing.
        setChanged();
        notifyObservers(AdObserverActions.AD_UNIT_RESULT_ADDED_TO_STORAGE);
    }

    /**
     * Notifies observers when adUnitResult state changed.
     */
    protected void notifyStateChanged() {
        setChanged();
        notifyObservers(AdObserverActions.AD_UNIT_RESULT_STATE_CHANGED);
    }

    @Override
    public void registerObserver(Observer observer) {
        addObserver(observer);
    }

    @Override
    public List<T> getStorage() {
        adStorageLock.lock();
        try {
            // Returns a separate copy: changing it leaves storage untouched, and it can be
            // iterated while storage changes.
            return new CopyOnWriteArrayList<>(adStorage);
        } finally {
            adStorageLock.unlock();
        }
    }

    @Override
    public int getAdResultCount(AdUnitResultStates state) {
        int result = 0;
        adStorageLock.lock();
        try {
            for (T adUnitResult : adStorage) {
                // An exact match on state, so EXPIRED results can be counted too.
                if (adUnitResult.getState() == state) result++;
            }
        } finally {
            adStorageLock.unlock();
        }
        return result;
    }

    @Override
    public void expireAdResultForSelection(long selectionId, String adProviderId) {
        adStorageLock.lock();
        try {
            for (T adUnitResult : adStorage) {
                if (adUnitResult.getState() == AdUnitResultStates.EXPIRED) continue;
                if (adUnitResult.getAdAdapter().getRequestContext() == null) continue;
                if (selectionId != adUnitResult.getAdAdapter().getRequestContext().getSelectionId()) continue;
                if (adProviderId != null && !adProviderId.equals(adUnitResult.getAdAdapter().getAdProviderId())) continue;
                adUnitResult.setState(AdUnitResultStates.EXPIRED);
                LOGGER.debug("Ad result expired for selection {} {}", selectionId, adProviderId);
            }
        } finally {
            adStorageLock.unlock();
        }
    }

    @Override
    public void createAndAddAdResult(AdAdapter adAdapter) {
        LOGGER.debug("createAndAddAdResult({}) - Entry", adAdapter.getAdProviderId());
        // Creation is delegated to the subclass; addAdResult then stores the result and notifies
        // observers.
        addAdResult(createAdUnitResult(adAdapter));
        LOGGER.debug("createAndAddAdResult() - Exit");
    }
}
