/*
 * Receives an adapter's show events: shown, clicked, dismissed with a completion flag, or failed
 * with a message.
 */
package com.ixtenix.inventory.navidad.core.adapters;

public interface AdAdapterShowCallback {

    void adShown(AdAdapter adAdapter);

    void adClicked(AdAdapter adAdapter);

    void adDismissed(AdAdapter adAdapter, boolean isCompleted);

    void adShowFailed(AdAdapter adAdapter, String error);
}
