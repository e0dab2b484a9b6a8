/*
 * Receives the outcome of a preload: the adapter itself on success, or the adapter together with
 * an AdRequestError on failure.
 */
package com.ixtenix.inventory.navidad.adapters.rtb;

import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;

public interface RtbAdAdapterCallback<T extends AdAdapter> {

    void onPreloaded(T rtbAdAdapter);

    void onPreloadFailed(T rtbAdAdapter, AdRequestError error);
}
