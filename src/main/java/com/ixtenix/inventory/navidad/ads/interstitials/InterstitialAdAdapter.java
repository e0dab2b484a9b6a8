/*
 * Marker type for interstitial adapters, adding nothing to the full-page adapter contract.
 */
package com.ixtenix.inventory.navidad.ads.interstitials;

import com.ixtenix.inventory.navidad.core.adapters.FullpageAdAdapter;

public interface InterstitialAdAdapter extends FullpageAdAdapter {
}
