/*
 * Dialog showing the reward layout, dismissed by a click on its gw_reward_dialog_id view.
 */
package com.ixtenix.gamewall.ui.dialogs;

import android.content.Context;
import android.widget.TextView;

import com.ixtenix.gamewall.R;

public class GWDialogReward extends GWDialog {

	/**
	 * Points at textview_dialog_text in the reward layout and is set only in the constructor.
	 */
	public TextView rewardAmount;

	public GWDialogReward(Context context) {
		super(context);
		setContentView(R.layout.gw_dialog_reward);

		findViewById(R.id.gw_reward_dialog_id).setOnClickListener(
				v -> dismiss());
		rewardAmount = (TextView) findViewById(R.id.textview_dialog_text);

	}

}
