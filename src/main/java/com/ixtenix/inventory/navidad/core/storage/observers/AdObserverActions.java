package com.ixtenix.inventory.navidad.core.storage.observers;

/**
 * Actions that ad observers are notified about.
 */
public enum AdObserverActions {
    /**
     * Observers receive one of these values to tell storage events apart from client lifecycle
     * events.
     */
    AD_UNIT_RESULT_ADDED_TO_STORAGE,
    AD_UNIT_RESULT_STATE_CHANGED,
    CLIENT_LIFECYCLE_RESUME,
    CLIENT_LIFECYCLE_PAUSE
}
