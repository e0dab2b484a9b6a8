/*
 * Builds one VungleBannerAdapter per create call for the BANNER ad type, passing the instance from
 * VungleProxy.getInstance() and the injected AppServices. kwargs reach the adapter as its ext map.
 */
package com.ixtenix.inventory.navidad.adapters.vungle;

import com.ixtenix.inventory.api.adapter.AdProviderProxy;
import com.ixtenix.inventory.api.core.AdTypes;
import com.ixtenix.inventory.navidad.AppServices;

import java.util.Map;

public class VungleBannerFactory extends VungleFactory {

  AppServices appServices;

  public VungleBannerFactory(AppServices appServices) {
    this.appServices = appServices;
  }

  @Override
  public AdTypes getAdType() {
    return AdTypes.BANNER;
  }

  @Override
  public AdProviderProxy create(Map<String, String> params, Map<String, Object> kwargs, boolean isIba) {
    return new VungleBannerAdapter(params, kwargs, isIba, VungleProxy.getInstance(), appServices);
  }
}
