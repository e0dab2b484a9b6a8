package com.ixtenix.inventory.renderer.plugins.settings;

/**
 * Raw event settings as received; values are strings so "never" can sit beside numbers.
 */
public class PluginEventSettings {

	// enableClickAfter
	// The number of seconds to wait before enabling the ad click.

	// Possible values:
	// "xx" – a valid number of seconds.
	// "never" – the ad click is never enabled.
	private String enableClickAfter;

	// showCloseButtonAfter
	// The number of seconds to wait before showing the Close Button.

	// Possible values:
	// "xx" – a valid number of seconds.
	// "never" – the Close Button will never be shown.
	private String showCloseButtonAfter;

	// redirectOnOpen

	// Default value - false
	private Boolean redirectOnOpen = false;

	/**
	 * Both time strings start as null, which the helper treats as empty and replaces with
	 * defaults.
	 */
	public PluginEventSettings() {
	}

	/**
	 * The argument order, close button before click, differs from the field order.
	 */
	public PluginEventSettings(String showCloseButtonAfter, String enableClickAfter, Boolean redirectOnOpen) {
		this.showCloseButtonAfter = showCloseButtonAfter;
		this.enableClickAfter = enableClickAfter;
		this.redirectOnOpen = redirectOnOpen;
	}

	public String getShowCloseButtonAfter() {
		return showCloseButtonAfter;
	}

	public void setShowCloseButtonAfter(String showCloseButtonAfter) {
		this.showCloseButtonAfter = showCloseButtonAfter;
	}

	public String getEnableClickAfter() {
		return enableClickAfter;
	}

	public void setEnableClickAfter(String enableClickAfter) {
		this.enableClickAfter = enableClickAfter;
	}

	public Boolean isRedirectOnOpen() {
		return redirectOnOpen;
	}

	public void setRedirectOnOpen(Boolean redirectOnOpen) {
		this.redirectOnOpen = redirectOnOpen;
	}
}
