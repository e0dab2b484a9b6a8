// Stand-in for the Chartboost SDK's banner cache error (com.chartboost.sdk.Events.ChartboostCacheError).
package com.chartboost.sdk.Events;

public class ChartboostCacheError {

    public enum Code { INTERNAL, INTERNET_UNAVAILABLE, NETWORK_FAILURE, NO_AD_FOUND, BANNER_DISABLED, BANNER_VIEW_IS_DETACHED, ASSET_DOWNLOAD_FAILURE }

    public Code code;
}
