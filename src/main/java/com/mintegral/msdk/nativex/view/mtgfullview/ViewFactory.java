package com.mintegral.msdk.nativex.view.mtgfullview;

import android.view.View;

/**
 * ViewFactory is an abstract class for create mtg_nativex sytle
 *
 */
public abstract class ViewFactory {

	/**
	 * create a nativex style
	 * 
	 * @param style
	 *            A enum type,which represent a nativex style struct
	 * @return A nativex sytle which subclass extend from BaseView
	 */
	public abstract <T extends View> T factoryViewByStyle(BaseView.ViewStyle style);
}
