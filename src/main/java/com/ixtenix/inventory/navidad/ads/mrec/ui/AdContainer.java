/*
 * Defines the contract for a view holding one ad: show, hide, attach an adapter with its view, and
 * clear.
 */
package com.ixtenix.inventory.navidad.ads.mrec.ui;

import android.view.View;

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;

public interface AdContainer<T extends AdAdapter> {

    void showContainer();

    void hideContainer();

    void setAd(T adAdapter, View view);

    void cleanContainer();

}
