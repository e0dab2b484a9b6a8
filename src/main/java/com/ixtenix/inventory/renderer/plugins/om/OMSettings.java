/*
 * Holds one OM plugin's settings, fixed at construction: whether OM is required, a partner name
 * and an app version name. The OMID library version is read from Omid.getVersion on each call.
 */
package com.ixtenix.inventory.renderer.plugins.om;

import com.iab.omid.library.outfit7.Omid;

public class OMSettings {

	private boolean omRequired;

	private String omPartnerName;

	private String appVersionName;

	public OMSettings(boolean omRequired, String omPartnerName, String appVersionName) {
		this.omRequired = omRequired;
		this.omPartnerName = omPartnerName;
		this.appVersionName = appVersionName;
	}

	public boolean isOmRequired() {
		return omRequired;
	}

	public String getOmPartnerName() {
		return omPartnerName;
	}

	public String getAppVersionName() {
		return appVersionName;
	}

	public String getOmSdkVersion() {
		return Omid.getVersion();
	}

}
