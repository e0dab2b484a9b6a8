/*
 * Names each plugin kind with the URI scheme string it answers to; VAST reuses the video view's
 * scheme value.
 */
package com.ixtenix.inventory.renderer.plugins.schemes;

import com.ixtenix.inventory.renderer.view.ViewSchemes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum PluginSchemes {

	MRAID_PLUGIN("mraid"),
	VAST_PLUGIN(ViewSchemes.VIDEO.value()),
	OM_PLUGIN("omsdk"),
	COMPLIANCE_PLUGIN("compliance");


	public String value;

	PluginSchemes(String value) {
		this.value = value;
	}

	/**
	 * Case is ignored, so "OMSDK" matches OM_PLUGIN; a null scheme gives false.
	 */
	public boolean isEqualTo(String scheme) {
		return this.value.equalsIgnoreCase(scheme);
	}

	/**
	 * Works on a new mutable copy of every constant, so duplicates or no arguments are harmless;
	 * for example, getAllExcept(OM_PLUGIN) yields MRAID, VAST and COMPLIANCE.
	 */
	public static List<PluginSchemes> getAllExcept(PluginSchemes... pluginSchemesFiltered) {
		List<PluginSchemes> pluginSchemes = new ArrayList<>(Arrays.asList(PluginSchemes.values()));

		for (PluginSchemes pluginSchemesEnum : pluginSchemesFiltered) {
			pluginSchemes.remove(pluginSchemesEnum);
		}

		return pluginSchemes;
	}
}
