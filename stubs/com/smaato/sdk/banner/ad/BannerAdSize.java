// Stand-in for the Smaato SDK's banner sizes (com.smaato.sdk.banner.ad.BannerAdSize).
package com.smaato.sdk.banner.ad;

public enum BannerAdSize { XX_LARGE_320x50 }
