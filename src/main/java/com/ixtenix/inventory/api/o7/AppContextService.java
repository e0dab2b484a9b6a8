package com.ixtenix.inventory.api.o7;

import android.graphics.Bitmap;

import java.util.List;

/**
 * What the ads layer asks of the app: its ids, the user's country and paid state, connectivity,
 * the service URLs for a key and the offline banner image.
 */
public interface AppContextService {

    String getApp();

    String getUID();

    String getAppVersion();

    String getPlatform();

    String getUserAgent();

    String getUserCountry();

    String getAdvertisingId();

    String getReportingId();

    boolean isSmartBannerEnabled();

    /**
     * The order of the returned list is the priority order for the given base URL.
     */
    List<String> getServiceDiscoveryPriorityList(String baseUrl);

    /**
     * The image for a banner slot while offline.
     */
    Bitmap getOfflineBannerBitmapImage();

    boolean hasWifiConnectivity();

    boolean isPaidUser();

    List<String> getInstalledApps();

    boolean hasConnectivity();
}
