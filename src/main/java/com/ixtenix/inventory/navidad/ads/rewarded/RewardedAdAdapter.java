/*
 * Full-page ad adapter contract that adds reward eligibility and a completion callback.
 */
package com.ixtenix.inventory.navidad.ads.rewarded;

import com.ixtenix.inventory.navidad.core.adapters.FullpageAdAdapter;

public interface RewardedAdAdapter extends FullpageAdAdapter {

    boolean canReward();

    void invokeAdCompleted();
}
