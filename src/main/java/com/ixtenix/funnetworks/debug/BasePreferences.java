/*
 * Base settings activity that subclasses fill with their own entries, plus a shared debug resource
 * when the build type is 1 or less. Entries can be loaded from several resources, and
 * addPreferencesFromResource merges any category whose key is already on the screen into the
 * existing one. onResume refreshes entries and registers a listener that keeps list summaries in
 * step with their values; onPause removes it, so updates happen only while the screen is visible.
 * Clicks on the shared debug keys are handled here, while subclasses supply isPaidUser and
 * fetchGrid.
 */
package com.ixtenix.funnetworks.debug;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import com.ixtenix.felis.core.config.domain.RefreshReason;
import com.ixtenix.funnetworks.AppConfig;
import com.ixtenix.funnetworks.FunNetworks;
import com.ixtenix.funnetworks.R;
import com.ixtenix.funnetworks.util.DebugUtils;
import com.ixtenix.funnetworks.util.Util;

import java.util.HashMap;

public abstract class BasePreferences extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * The three PREFERENCES_DEVEL keys match the extras read by the engine Preferences screen.
	 */
	public static final String DEV_BACKEND = "devBackend";
	public static final String PREFERENCES_DEVEL_ERROR = "error";
	public static final String PREFERENCES_DEVEL_ALLOW_PUSH = "allowPush";
	public static final String PREFERENCES_DEVEL_SYSTEM_FEATURE_VIBRATE = "hasSystemFeatureVibrate";

	private static final String TAG = "Preferences";
	public static final String DEBUG_INFO = "debugInfo";
	public static final String CLEAR_DATA = "clearData";
	public static final String EXCEPTION = "exception";
	public static final String FETCH_GRID = "fetchGrid";

	public static final int SHARING_REQUEST_CODE = 2469465;

	/**
	 * Cleared when a result for SHARING_REQUEST_CODE comes back.
	 */
	private boolean isSharingData;

	/**
	 * Is user paid user.
	 * @return true if user is paid, false if not
	 */
	protected abstract boolean isPaidUser();

	/**
	 * Fetches grid.
	 * @param refreshReason why grid needs to be fetched
	 */
	protected abstract void fetchGrid(RefreshReason refreshReason);

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Subclass entries load first, so debug categories that reuse their keys are merged into
		// them rather than shown twice.
		addPreferences();
		if (AppConfig.getO7BuildType() <= 1) {
			addDebugPreferences();
		}
	}

	protected void addDebugPreferences() {
		addPreferencesFromResource(R.xml.debug_common_preferences);
	}

	protected void addPreferences() {

	}

	/**
	 * Final so that every resource load, including those made by subclasses, goes through the
	 * category merge.
	 */
	@Override
	public final void addPreferencesFromResource(int preferencesResId) {
		PreferenceScreen preferenceScreen = getPreferenceScreen();
		// Remember existing categories so that categories with the same key are merged into them
		HashMap<String, PreferenceCategory> detectedPreferences = new HashMap<>();
		// oldCount marks where newly loaded entries begin; with no screen yet, nothing exists to
		// merge into.
		int oldCount = 0;
		if (preferenceScreen != null) {
			oldCount = preferenceScreen.getPreferenceCount();
		}
		for (int i = 0; i < oldCount; ++i) {
			Preference pref = preferenceScreen.getPreference(i);
			if (pref instanceof PreferenceCategory) {
				detectedPreferences.put(pref.getKey(), (PreferenceCategory) pref);
			}
		}
		super.addPreferencesFromResource(preferencesResId);
		// Move preferences of newly added duplicate categories into the existing ones
		if (preferenceScreen != null && oldCount > 0) {
			// Each pass looks at the entry at index oldCount. A duplicate category is emptied and
			// removed, so the next entry slides into that index; any other entry advances
			// oldCount. Example: 2 old entries plus new A, B (duplicate) and C gives a count of 5.
			// A advances oldCount to 3. B is merged, so the count drops to 4. C now sits at index
			// 3 and advances oldCount to 4, which ends the loop.
			while(preferenceScreen.getPreferenceCount() > oldCount) {
				Preference newCategory = preferenceScreen.getPreference(oldCount);
				if (newCategory instanceof PreferenceCategory &&
						detectedPreferences.containsKey(newCategory.getKey())) {
					PreferenceCategory oldCategory = detectedPreferences.get(newCategory.getKey());
					PreferenceCategory newCat = (PreferenceCategory) newCategory;
					while (newCat.getPreferenceCount() > 0) {
						Preference pref = newCat.getPreference(0);
						// Setting the order to the target's current size before adding places
						// moved entries after the existing ones, in their original sequence.
						pref.setOrder(oldCategory.getPreferenceCount());
						newCat.removePreference(pref);
						oldCategory.addPreference(pref);
					}
					preferenceScreen.removePreference(newCat);
				} else {
					++oldCount;
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		initPreferences();
		// Registration here is paired with unregistering in onPause.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		if (AppConfig.getO7BuildType() <= 1) {
			initPreferencesDebug();
		}
	}

	public void initPreferences() {
	}

	public void initPreferencesDebug() {
		getSharedPreferences("prefs", 0);

		// The checkbox shows the stored override state each time the screen resumes, not only on
		// creation.
		CheckBoxPreference pref = (CheckBoxPreference) findPreference(DEV_BACKEND);
		if (pref != null) {
			pref.setChecked(DebugUtils.useDevelBeConfiguration(this));
			pref.setSummary("be.outfit7.net");
		}

		Preference debugPref = findPreference(DEBUG_INFO);
		if (debugPref != null) {
			// The summary defined in the resource is kept as the fifth line of the generated text.
			debugPref.setSummary(String.format("Sabretooth version: %s\nFelis versions: %s\n" +
							"Navidad API: %s\n%s\n%s\nis purchased: %s",
					AppConfig.getLibraryVersion(),
					FunNetworks.getFelisCoreVersion(getApplicationContext()),
					FunNetworks.getInventoryApiLibraryVersion(getApplicationContext()),
					FunNetworks.getContainerDebugInfo(this),
					debugPref.getSummary(),
					isPaidUser()));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SHARING_REQUEST_CODE) {
			isSharingData = false;
		}
	}

	@Override
	public boolean onPreferenceTreeClick(final PreferenceScreen preferenceScreen, final Preference preference) {

		String key = preference.getKey();
		// Entries without a key are consumed without further handling.
		if (key == null){
			return true;
		}
		// Both editors are applied only after a matched case. The default branch, listed first but
		// reached only by unmatched keys, returns false before that so other handlers can take the
		// click.
		SharedPreferences.Editor editorApp = Util.getAppSharedPreferences(this).edit();
		SharedPreferences.Editor editorGrid = Util.getGridSharedPreferences(this).edit();
		switch(key) {
			default:
				return false;
			case DEV_BACKEND:
				DebugUtils.setDevelBeOverride(this, ((CheckBoxPreference) preference).isChecked());
				break;
			case EXCEPTION:
				// Throws on purpose to produce a test crash, so the editors are not applied.
				throw new RuntimeException("TestException - IGNORE THIS");
			case FETCH_GRID:
				fetchGrid(RefreshReason.DebugForce.INSTANCE);
				Toast.makeText(getApplicationContext(),"Fetch grid", Toast.LENGTH_SHORT).show();
				break;
			case CLEAR_DATA:
				DebugUtils.clearAppData(getApplicationContext());
				Toast.makeText(this, "Done", Toast.LENGTH_SHORT).show();
				break;
		}

		editorApp.apply();
		editorGrid.apply();

		return true;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// findPreference returns null for keys not on this screen, and the instanceof check
		// rejects that as well as non-list entries.
		Preference connectionPref = findPreference(key);
		// Set summary to be the user-description for the selected value.
		if (connectionPref instanceof ListPreference) {
			connectionPref.setSummary(((ListPreference) connectionPref).getEntry());
		}
	}

}
