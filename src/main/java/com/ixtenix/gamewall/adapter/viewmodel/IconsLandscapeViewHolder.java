/*
 * Lays out a unit's icons top to bottom, otherwise behaving exactly like its base class.
 */
package com.ixtenix.gamewall.adapter.viewmodel;

import android.view.View;
import android.widget.LinearLayout;

import com.ixtenix.gamewall.adapter.DialogCallback;
import com.ixtenix.gamewall.configuration.GWConfiguration;
import com.ixtenix.gamewall.reward.RewardHandler;
import com.ixtenix.gamewall.utils.BackendCommunication;

/**
 * Icons of a unit in a column.
 */
public class IconsLandscapeViewHolder extends IconsViewHolder {

    public IconsLandscapeViewHolder(View itemView, GWConfiguration configuration, BackendCommunication backend,
                           DialogCallback dialogCallback, RewardHandler rewardHandler) {
        super(itemView, configuration, backend, dialogCallback, rewardHandler);
    }

    @Override
    protected int getOrientation() {
        // Read by the base constructor and again for each icon, so every icon gets zero height and
        // an equal share of the column.
        return LinearLayout.VERTICAL;
    }
}
