package com.ixtenix.promo.news;

import java.util.Date;

import org.json.JSONObject;

/**
 * Told when the news part of the grid is loaded, with the time of the data and whether it is
 * fresh from the backend.
 */
public interface OnDataLoad {

	void onDataLoad(JSONObject data, Date dataTime, boolean isFreshData);
}
