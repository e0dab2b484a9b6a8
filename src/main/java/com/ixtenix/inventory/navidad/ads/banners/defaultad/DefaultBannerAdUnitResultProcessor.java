/*
 * Banner result processor bound to the default-banner storage controller. It only passes the
 * @Default.Banner storage to the base processor and adds no behaviour of its own.
 */
package com.ixtenix.inventory.navidad.ads.banners.defaultad;

import com.ixtenix.inventory.navidad.ads.banners.BannerAdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;
import com.ixtenix.inventory.navidad.di.annotation.Default;

import javax.inject.Inject;

public class DefaultBannerAdUnitResultProcessor extends
    BannerAdUnitResultProcessor<DefaultBannerAdUnitResult> {

  @Inject
  public DefaultBannerAdUnitResultProcessor(
      @Default.Banner AdStorageController<DefaultBannerAdUnitResult> adStorageController) {
    super(adStorageController);
  }
}
