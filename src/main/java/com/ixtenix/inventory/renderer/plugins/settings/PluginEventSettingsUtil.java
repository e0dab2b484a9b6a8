/*
 * Parses a decimal int, returning null rather than throwing when the text is not a valid int.
 */
package com.ixtenix.inventory.renderer.plugins.settings;

public class PluginEventSettingsUtil {

	public static Integer getIntFromString(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException nfe) {
			return null;
		}
	}

}
