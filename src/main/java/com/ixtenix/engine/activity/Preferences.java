/*
 * Builds a settings screen from a preferences resource, trims it using launch extras, push
 * configuration and build type, and then acts on clicks. onCreate reads the intent extras first
 * because they decide which entries stay. onPreferenceTreeClick then handles the remaining keys.
 * Some keys end the activity with a result on the launching intent so the caller can react. Build
 * type 2 removes the development category.
 */
package com.ixtenix.engine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import com.ixtenix.engine.R;
import com.ixtenix.felis.billing.api.FelisBilling;
import com.ixtenix.felis.core.FelisCore;
import com.ixtenix.felis.core.config.domain.ServiceUrls;
import com.ixtenix.felis.core.info.EnvironmentInfo;
import com.ixtenix.funnetworks.AppConfig;
import com.ixtenix.funnetworks.FunNetworks;
import com.ixtenix.funnetworks.felis.ConfigCompat;
import com.ixtenix.funnetworks.push.PushHandler;
import com.ixtenix.funnetworks.util.DebugUtils;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.funnetworks.util.Util;

public class Preferences extends PreferenceActivity {
	
	private static final String PREF_USE_DEV_BACKEND = "devBackend";
	public static final String DEBUG_INFO = "debugInfo";

	private static final String DEVELOPMENT_CATEGORY = "development";
	private static final String TAG = "Preferences";
	private static final String CLEAR_DATA = "clearData";
	private static final String NOTIFICATIONS = "notifications";
	private static final String VIBRATE = "vibrate";
	private static final String EXCEPTION = "exception";
	private static final String FETCH_GRID = "fetchGrid";
	private static final String BILLING = "billing";
	private static final String INVENTORY_DEBUG_MENU = "inventory_debug_menu";

	private boolean allowPush;
	private boolean hasSystemFeatureVibrate;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		// An "error" extra shows the installation error dialog and returns before the resource is
		// loaded, so no preference entries are created behind the dialog.
		if (getIntent().getExtras() != null){
			if (getIntent().getExtras().containsKey("error")){
				Util.showDialog(this, -1, R.string.installation_error, true);
				return;
			}
			// allowPush takes priority; the vibrate flag is read only when allowPush is absent,
			// and the field becomes true only when that extra is true, otherwise staying at its
			// default false.
			if (getIntent().getExtras().containsKey("allowPush")){
				allowPush = getIntent().getExtras().getBoolean("allowPush");
			} else if (getIntent().getExtras().getBoolean("hasSystemFeatureVibrate")){
				hasSystemFeatureVibrate = getIntent().getExtras().getBoolean("hasSystemFeatureVibrate");
			}
		}

		addPreferencesFromResource(R.xml.common_preferences);

		CheckBoxPreference pref = (CheckBoxPreference) findPreference(PREF_USE_DEV_BACKEND);
		if (pref != null) {
			pref.setChecked(DebugUtils.useDevelBeConfiguration(this));
			pref.setSummary("be.outfit7.net");
		}

		ServiceUrls serviceUrls = ConfigCompat.getServiceUrls();
		// The notifications checkbox is removed when allowPush is set or when no push provider is
		// configured; its category is removed as well once it holds nothing, so no empty header is
		// shown.
		if (allowPush || serviceUrls == null || serviceUrls.getPushNotificationProvider() == null) {
			PreferenceCategory devel_category = (PreferenceCategory) findPreference(
					"notifications_category");
			CheckBoxPreference pushPref = (CheckBoxPreference) findPreference(NOTIFICATIONS);
			devel_category.removePreference(pushPref);
			if (devel_category.getPreferenceCount() == 0){
				getPreferenceScreen().removePreference(devel_category);
			}
		}
		
		// Build type 2 drops the whole development category; any other value keeps it, removes the
		// vibrate entry unless the device flag was passed, and appends the inventory debug item.
		if (AppConfig.getO7BuildType() == 2) {

			Logger.debug(TAG, "RELEASE BUILD, removing debug development preference category");

			PreferenceCategory cat = (PreferenceCategory)findPreference(DEVELOPMENT_CATEGORY);
			getPreferenceScreen().removePreference(cat);
		} else {
			
			Logger.debug(TAG, "DEBUG BUILD, adding debug development preference category");
			
			if (!hasSystemFeatureVibrate){
				PreferenceCategory devel_category = (PreferenceCategory) findPreference(
						DEVELOPMENT_CATEGORY);
				Preference vibratePef = findPreference(VIBRATE);
				devel_category.removePreference(vibratePef);
			}
			createInventoryDebugPreferences();
		}
		
		// The new summary wraps runtime versions and state around the summary defined in the
		// resource, which is kept as the fifth line.
		EnvironmentInfo environmentInfo = FelisCore.getEnvironmentInfo();
		Preference debugInfoButton = findPreference(DEBUG_INFO);
		if (debugInfoButton != null) {
			debugInfoButton.setSummary(String.format("Sabretooth version: %s\nFelis core: %s\n" +
						"Navidad API: %s\nIs AdManager being used: %s\n%s\nis purchased: %s\n" +
						"App locale: %s\nApp language: %s", AppConfig.getLibraryVersion(),
					FunNetworks.getFelisCoreVersion(getApplicationContext()),
					FunNetworks.getInventoryApiLibraryVersion(getApplicationContext()),
					FunNetworks.getContainerDebugInfo(this), debugInfoButton.getSummary(),
					FelisBilling.INSTANCE.isPaidUser(), environmentInfo.getLocaleCode(),
					environmentInfo.getAppLanguage()));
		}
	}

	@Override
	public boolean onPreferenceTreeClick(final PreferenceScreen preferenceScreen, final Preference preference) {
		String key = preference.getKey();

		// The clear data entry is consumed here with no action, ahead of the switch.
		if (key.equals(CLEAR_DATA)) {
			return true;
		}

		// The launching intent is reused as the result intent, so extras put on it here reach the
		// caller through setResult.
		Intent i = getIntent();
		switch(key) {
			case PREF_USE_DEV_BACKEND:
				DebugUtils.setDevelBeOverride(this, ((CheckBoxPreference) preference).isChecked());
				break;
			case EXCEPTION:
				// Throws on purpose to produce a test crash; the message marks it as one to
				// ignore.
				throw new RuntimeException("Test exception - IGNORE THIS");
			case FETCH_GRID:
				Toast.makeText(getApplicationContext(), "Fetch grid", Toast.LENGTH_SHORT).show();
				// A true FETCH_GRID extra with RESULT_OK tells the launching activity to fetch,
				// and the screen then closes.
				i.putExtra(FETCH_GRID, true);
				setResult(RESULT_OK, i);
				finish();
				break;
			case NOTIFICATIONS:
				// The checkbox has already toggled when this runs, so its checked state is the
				// value the user just chose.
				if (((CheckBoxPreference) preference).isChecked()) {
					PushHandler.register(this);
				} else {
					PushHandler.unregister(this);
				}
				break;
			case BILLING:
				try {
					// The billing test activity is started by class name; if starting it throws,
					// the exception text is shown as a toast instead of ending the activity.
					Intent intent = new Intent();
					intent.setClassName(this.getPackageName(),"com.ixtenix.felis.testingtools.billing.BillingActivity");
					startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
				}
				break;
			case INVENTORY_DEBUG_MENU:
				// Finishes with result code 112 and the unchanged intent, so the caller can tell
				// this choice apart from RESULT_OK.
				setResult(112, i);
				finish();
				break;
		}
		// Keys that reach this point are all reported as handled, including keys that match no
		// case.
		return true;
	}
	
	/**
	 * Adds a plain item whose key is routed through onPreferenceTreeClick; if the development
	 * category cannot be found, the item is discarded with a warning.
	 */
	private void createInventoryDebugPreferences() {
		Preference pref = new Preference(this);
		pref.setTitle("Inventory Debug Menu");
		pref.setKey(INVENTORY_DEBUG_MENU);

		PreferenceCategory devel_category = (PreferenceCategory) findPreference(DEVELOPMENT_CATEGORY);
		if (devel_category == null) {
			Logger.warning("Unable to find preference category: " + DEVELOPMENT_CATEGORY);
			return;
		}

		devel_category.addPreference(pref);
	}
}
