/*
 * Extends the general ad adapter contract with what banner display needs: a size for the context,
 * a provider view tied to a show callback, and two timing intervals in milliseconds.
 */
package com.ixtenix.inventory.navidad.ads.banners;

import android.content.Context;
import android.view.View;

import com.ixtenix.inventory.api.core.BannerAdSizes;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterShowCallback;

public interface BannerAdAdapter extends AdAdapter {

    BannerAdSizes getBannerAdSize(Context context);

    View getProviderAdView(AdAdapterShowCallback showCallback);

    long getEndingTimeIntervalMillis();

    long getCompletedTimeIntervalMillis();

}
