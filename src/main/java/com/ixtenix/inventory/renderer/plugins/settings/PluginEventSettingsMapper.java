/*
 * Builds a PluginEventSettings from a loosely typed map by short keys. String values under "sCBA"
 * and "eCA" set the close-button and click delays, and a Boolean under "rOO" sets redirect on
 * open.
 */
package com.ixtenix.inventory.renderer.plugins.settings;

import java.util.Map;

public class PluginEventSettingsMapper {

	public static PluginEventSettings mapValuesToSettings(Map<String, Object> settingsMap) {

		PluginEventSettings settings = new PluginEventSettings();

		// A null map yields fresh settings with both delays null and redirectOnOpen false.
		if (settingsMap == null) {
			return settings;
		}

		for (Map.Entry<String, Object> pair : settingsMap.entrySet()) {

			Object currentValue = pair.getValue();
			// Null values and values of other types are skipped; a known key with the wrong value
			// type, or an unknown key, changes nothing.
			if (currentValue instanceof String) {
				String valueStr = (String) currentValue;
				setStringValues(settings, pair.getKey(), valueStr);
			}
			else if (currentValue instanceof Boolean) {
				Boolean valueBool = (Boolean) currentValue;
				setBoolValues(settings, pair.getKey(), valueBool);
			}

		}

		return settings;
	}

	private static void setStringValues(PluginEventSettings settings, String pairKey, String valueStr) {
		switch (pairKey) {
			case "sCBA":
				settings.setShowCloseButtonAfter(valueStr);
				break;
			case "eCA":
				settings.setEnableClickAfter(valueStr);
				break;
		}
	}

	private static void setBoolValues(PluginEventSettings settings, String pairKey, Boolean valueBool) {
		switch (pairKey) {
			case "rOO":
				settings.setRedirectOnOpen(valueBool);
				break;
		}
	}

}
