// Stand-in for the Chartboost SDK's banner sizes (com.chartboost.sdk.Banner.BannerSize).
package com.chartboost.sdk.Banner;

public enum BannerSize { STANDARD }
