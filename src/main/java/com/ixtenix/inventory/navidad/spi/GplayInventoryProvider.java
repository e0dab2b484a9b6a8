/*
 * Registers the ad SDK factories for this build with the shared ad provider service.
 * provideProxyFactories creates sixteen factories, each given the same AppServices, and adds them
 * one at a time through addExternalSdkFactory. They fall into four network groups. The first and
 * last groups each cover the banner, interstitial, rewarded, native and MREC formats, while the
 * middle two cover only banner, interstitial and rewarded.
 */
package com.ixtenix.inventory.navidad.spi;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.admob.AdmobBannerFactory;
import com.ixtenix.inventory.navidad.adapters.admob.AdmobInterstitialFactory;
import com.ixtenix.inventory.navidad.adapters.admob.AdmobMrecFactory;
import com.ixtenix.inventory.navidad.adapters.admob.AdmobNativeFactory;
import com.ixtenix.inventory.navidad.adapters.admob.AdmobRewardedFactory;
import com.ixtenix.inventory.navidad.adapters.chartboost.ChartboostBannerFactory;
import com.ixtenix.inventory.navidad.adapters.chartboost.ChartboostInterstitialFactory;
import com.ixtenix.inventory.navidad.adapters.chartboost.ChartboostRewardedFactory;
import com.ixtenix.inventory.navidad.adapters.superawesome.SuperawesomeBannerFactory;
import com.ixtenix.inventory.navidad.adapters.superawesome.SuperawesomeInterstitialFactory;
import com.ixtenix.inventory.navidad.adapters.superawesome.SuperawesomeRewardedFactory;
import com.ixtenix.inventory.navidad.adapters.vungle.VungleBannerFactory;
import com.ixtenix.inventory.navidad.adapters.vungle.VungleInterstitialFactory;
import com.ixtenix.inventory.navidad.adapters.vungle.VungleMrecFactory;
import com.ixtenix.inventory.navidad.adapters.vungle.VungleNativeFactory;
import com.ixtenix.inventory.navidad.adapters.vungle.VungleRewardedFactory;

public class GplayInventoryProvider implements NavidadInventoryProvider {

    @Override
    public void provideProxyFactories(AppServices appServices) {
        // getAdProviderService is fetched again for every registration. Additions happen network
        // by network, and within a network format by format, so any ordering the provider service
        // keeps follows this sequence.
        appServices.getAdProviderService().addExternalSdkFactory(new AdmobBannerFactory(appServices));
        appServices.getAdProviderService().addExternalSdkFactory(new AdmobInterstitialFactory(appServices));
        appServices.getAdProviderService().addExternalSdkFactory(new AdmobRewardedFactory(appServices));
        appServices.getAdProviderService().addExternalSdkFactory(new AdmobNativeFactory(appServices));
        appServices.getAdProviderService().addExternalSdkFactory(new AdmobMrecFactory(appServices));

        // Only three formats in this group: no native or MREC factory is registered for it.
        appServices.getAdProviderService().addExternalSdkFactory(new ChartboostBannerFactory(appServices));
        appServices.getAdProviderService().addExternalSdkFactory(new ChartboostInterstitialFactory(appServices));
        appServices.getAdProviderService().addExternalSdkFactory(new ChartboostRewardedFactory(appServices));

        // This group has the same three formats as the one above, again without native or MREC.
        appServices.getAdProviderService().addExternalSdkFactory(new SuperawesomeBannerFactory(appServices));
        appServices.getAdProviderService().addExternalSdkFactory(new SuperawesomeInterstitialFactory(appServices));
        appServices.getAdProviderService().addExternalSdkFactory(new SuperawesomeRewardedFactory(appServices));

        // The last group registers the same five formats, in the same order, as the first group.
        appServices.getAdProviderService().addExternalSdkFactory(new VungleBannerFactory(appServices));
        appServices.getAdProviderService().addExternalSdkFactory(new VungleInterstitialFactory(appServices));
        appServices.getAdProviderService().addExternalSdkFactory(new VungleRewardedFactory(appServices));
        appServices.getAdProviderService().addExternalSdkFactory(new VungleNativeFactory(appServices));
        appServices.getAdProviderService().addExternalSdkFactory(new VungleMrecFactory(appServices));
    }
}
