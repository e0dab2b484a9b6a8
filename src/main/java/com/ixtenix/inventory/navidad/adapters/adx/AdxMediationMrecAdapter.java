/*
 * Loads and shows a medium-rectangle banner through the proxy and turns the Google Mobile Ads
 * banner events into the base adapter's lifecycle calls. The constructor looks up the proxy and
 * IBA configurator by instance id and parses the placement and payload maps into typed objects.
 * loadAd then builds one of two requests and hands it to loadAdx. When custom targeting is present
 * it builds an RTB request; otherwise it builds a plain placement request. The resulting view is
 * kept in publisherAdview, which getAdView returns, closeAd destroys and the inner listener
 * inspects on load and failure.
 */
package com.ixtenix.inventory.navidad.adapters.adx;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.rtb.RtbDataConsumerAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbExtParameters;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.List;
import java.util.Map;

public class AdxMediationMrecAdapter extends AdxMrecAdapter implements RtbExtParameters, RtbDataConsumerAdapter {

    public AdxMediationMrecAdapter(String adAdapterName,
                                   String instanceId,
                                   boolean isIbaSupported,
                                   int impressionDepth,
                                   Map<String, String> placements,
                                   Map<String, Object> payload,
                                   List<AdapterFilter> adapterFilters,
                                   AppServices appServices,
                                   TaskExecutorService executorService,
                                   AdAdapterCallbackDispatcher callbackDispatcher,
                                   double priceThresholdForAdAdapter) {
        super(adAdapterName,
                instanceId,
                isIbaSupported,
                impressionDepth,
                placements,
                payload,
                adapterFilters,
                appServices,
                executorService,
                callbackDispatcher,
                priceThresholdForAdAdapter);
    }

    @Override
    public void setup(Activity activity) {
        // Replaces the inherited setup entirely: super is not called, so the proxy initialization
        // that the parent's setup performs does not happen for this adapter.
        AudienceNetworkAds.initialize(activity);
    }

    @Override
    protected void loadAdx(Context context,
                           OnInitializationCompleteListener listener,
                           final AdxProxy adxProxy,
                           final Activity activity,
                           final String placement,
                           final AdSize adSize,
                           final AdListener adxCallback,
                           final AdManagerAdRequest adRequest) {

        // The incoming listener, which the inherited loadAd passes as null, is ignored and a
        // non-null lambda is always sent up. The parent's loadAdx therefore takes its initialize
        // branch instead of loading at once.
        super.loadAdx(context,
                initializationStatus -> {
                    // Runs only if the parent invokes the listener. It stores the returned view in
                    // the shared field that getAdView returns and closeAd destroys.
                    publisherAdview = adxProxy.loadMrecAd(activity, placement, adSize, adxCallback, adRequest);
                },
                adxProxy,
                activity,
                placement,
                adSize,
                adxCallback,
                adRequest);

    }
}
