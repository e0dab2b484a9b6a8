/*
 * Copies string values from a grid JSON object into a SharedPreferences editor. putString writes a
 * value only when the JSON has the key, can pass it through FunNetworks.replaceApps2Maybe first,
 * and returns whether it wrote. putStringContainsRemove builds on it and also deletes a stored
 * preference whose key is absent from the JSON. Nothing here calls apply or commit, so the caller
 * must.
 */
package com.ixtenix.funnetworks.grid;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtenix.funnetworks.FunNetworks;
import com.ixtenix.funnetworks.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class GridPrefsUtils {

	public static boolean putString(SharedPreferences.Editor editor,
			String packageName, JSONObject obj, String key, Context context) {
		return putString(editor, packageName, obj, key, key, false, context);
	}

	private static boolean putString(SharedPreferences.Editor editor,
			String packageName, JSONObject obj, String jsonKey, String prefsName,
										boolean replaceApps, Context context) {
		// Returns false both when the key is absent and when getString throws, so either case
		// counts as not written.
		if (obj.has(jsonKey)) {
			try {
				String value = obj.getString(jsonKey);
				Logger.debug(GridManager.TAG, "putString(): %s = %s", jsonKey, value);
				if (replaceApps) {
					editor.putString(prefsName, FunNetworks.replaceApps2Maybe(value, packageName, context));
				} else {
					editor.putString(prefsName, value);
				}
				return true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	public static void putStringContainsRemove(SharedPreferences sharedPreferences, 
			SharedPreferences.Editor editor, String packageName, JSONObject obj, String key, Context context) {
		putStringContainsRemove(sharedPreferences, editor, packageName, obj, key, key, false, context);
	}
	
	public static void putStringContainsRemove(SharedPreferences sharedPreferences, 
			SharedPreferences.Editor editor, String packageName, JSONObject obj, String key,
			boolean replaceApps, Context context) {
		putStringContainsRemove(sharedPreferences, editor, packageName, obj, key, key, replaceApps, context);
	}

	public static void putStringContainsRemove(SharedPreferences sharedPreferences,
											   SharedPreferences.Editor editor, String packageName, JSONObject obj,
											   String jsonKey, String prefsName, boolean replaceApps, Context context) {
		boolean putString = putString(editor, packageName, obj, jsonKey, prefsName, replaceApps, context);
		// A key missing from the JSON removes the stale stored value, so the prefs follow the
		// latest JSON; the removal goes through the same editor and takes effect with the caller's
		// apply or commit.
		if (!putString && sharedPreferences.contains(prefsName)) {
			editor.remove(prefsName);
		}
	}
}
