/*
 * Choreographer contract for banner containers, adding one query on whether a banner ad is expired
 * once it is hidden.
 */
package com.ixtenix.inventory.navidad.ads.banners.ui;

import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter;
import com.ixtenix.inventory.navidad.ads.util.adcontainer.AdContainerChoreographer;

public interface BannerAdContainerChoreographer extends AdContainerChoreographer<BannerAdAdapter> {
    boolean expireAdAfterHide();
}
