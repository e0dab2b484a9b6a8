/*
 * Registers an observer on an observable only when both are java.util Observable and Observer
 * instances.
 */
package com.ixtenix.inventory.navidad.core.storage.observers;

import java.util.Observable;
import java.util.Observer;

public class ObserverUtil {

    public static void addObserverToObservable(Object observable, Object observer) {
        // Any other pair, including a null argument, is ignored silently instead of throwing.
        if (observable instanceof Observable && observer instanceof Observer) {
            ((Observable) observable).addObserver((Observer) observer);
        }
    }

}
