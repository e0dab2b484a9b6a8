/*
 * Receives either the fetched creative markup or a message saying why fetching failed.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication;

public interface CreativeFetchCallback {

    void onCreativeFetchSuccess(String htmlMarkup);

    void onCreativeFetchFailure(String errorMsg);

}
