/*
 * Value holder for one verification entry (vendor name, vendor URL and parameter string) in the
 * list parseAdVerificationsExtension returns for building a video session.
 */
package com.ixtenix.inventory.renderer.plugins.om;

import java.net.URL;

public class OMVerificationParameters {

	private String vendor = null;
	private URL vendorUrl = null;
	private String paramsVal = null;

	public OMVerificationParameters(String vendor, URL vendorUrl, String paramsVal) {
		this.vendor = vendor;
		this.vendorUrl = vendorUrl;
		this.paramsVal = paramsVal;
	}

	public String getVendor() {
		return vendor;
	}

	public URL getVendorUrl() {
		return vendorUrl;
	}

	public String getParamsVal() {
		return paramsVal;
	}
}
