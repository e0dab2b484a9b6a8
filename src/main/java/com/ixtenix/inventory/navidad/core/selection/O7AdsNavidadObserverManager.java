/*
 * Declares how java.util.Observer instances are added and removed as lifecycle observers.
 */
package com.ixtenix.inventory.navidad.core.selection;

import java.util.Observer;

public interface O7AdsNavidadObserverManager {
    void addLifecycleObserver(Observer navidadLifecycleObserver);
    void deleteLifecycleObserver(Observer navidadLifecycleObserver);
}
