/*
 * Dialog showing the no-internet layout; a click on its gw_no_conn_dialog_id view dismisses it.
 */
package com.ixtenix.gamewall.ui.dialogs;

import android.content.Context;

import com.ixtenix.gamewall.R;

public class GWDialogNoInternet extends GWDialog {

	public GWDialogNoInternet(Context context) {
		super(context);
		setContentView(R.layout.gw_dialog_no_internet);

		findViewById(R.id.gw_no_conn_dialog_id)
				.setOnClickListener(v -> dismiss());
	}

}
