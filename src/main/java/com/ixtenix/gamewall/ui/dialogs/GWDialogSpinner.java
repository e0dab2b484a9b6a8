/*
 * Dialog that only shows the spinner layout, with no click handling of its own.
 */
package com.ixtenix.gamewall.ui.dialogs;

import android.content.Context;

import com.ixtenix.gamewall.R;

public class GWDialogSpinner extends GWDialog {

	public GWDialogSpinner(Context context) {
		super(context);
		setContentView(R.layout.gw_dialog_spinner);
	}

}
