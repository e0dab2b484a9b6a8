/*
 * Stores and reads country settings in the "prefs" shared preferences: a user override, a grid
 * code, and an override-enabled flag that defaults to true. getCountryCode uses the user override
 * and falls back to the grid code when the override is null or empty, so it can return null.
 * Setting the override also logs a country-select analytics event. The country codes and names are
 * loaded from two string-array resources.
 */
package com.ixtenix.funnetworks.util;

import android.content.Context;
import android.text.TextUtils;

import com.ixtenix.felis.core.FelisCore;
import com.ixtenix.funnetworks.R;
import com.ixtenix.funnetworks.analytics.FunNetworksAnalyticsEvents;

public class CountryManager {
	private CountryManager() {
	}

	public static boolean isCountryCodeOverrideEnabled(Context context) {
		return context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("sCCO", true);
	}

	public static String getUserCountryCodeOverride(Context context) {
		return context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("ccUserOverride", null);
	}

	public static void setUserCountryCodeOverride(Context context, String userCountryCodeOverride) {
		context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putString("ccUserOverride", userCountryCodeOverride).apply();
		FelisCore.getAnalytics().logEvent(new FunNetworksAnalyticsEvents.CountrySelectAnalyticsEvent(userCountryCodeOverride));
	}

	public static String getGridCountryCode(Context context) {
		return context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("cC", null);
	}

	public static void setGridCountryCode(Context context, String countryCode) {
		context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putString("cC", countryCode).apply();
	}

	public static String getCountryCode(Context context) {
		String userCountryCodeOverride = getUserCountryCodeOverride(context);
		// TextUtils.isEmpty treats null and zero-length alike, so storing an empty override has
		// the same effect as having none.
		if (TextUtils.isEmpty(userCountryCodeOverride)) {
			return getGridCountryCode(context);
		}
		return userCountryCodeOverride;
	}
	
	public static String[] getCountryCodes(Context context) {
		return context.getResources().getStringArray(R.array.county_codes);
	}

	public static String[] getCountryNames(Context context) {
		return context.getResources().getStringArray(R.array.countries);
	}
}
