/*
 * Lays out a unit's icons side by side, otherwise behaving exactly like its base class.
 */
package com.ixtenix.gamewall.adapter.viewmodel;

import android.view.View;
import android.widget.LinearLayout;

import com.ixtenix.gamewall.adapter.DialogCallback;
import com.ixtenix.gamewall.configuration.GWConfiguration;
import com.ixtenix.gamewall.reward.RewardHandler;
import com.ixtenix.gamewall.utils.BackendCommunication;

/**
 * Icons of a unit in a row.
 */
public class IconsPortraitViewHolder extends IconsViewHolder {

    public IconsPortraitViewHolder(View itemView, GWConfiguration configuration, BackendCommunication backend,
                           DialogCallback dialogCallback, RewardHandler rewardHandler) {
        super(itemView, configuration, backend, dialogCallback, rewardHandler);
    }

    @Override
    protected int getOrientation() {
        // With this value every icon gets zero width and weight 1, so the icons split the row's
        // width equally.
        return LinearLayout.HORIZONTAL;
    }
}
