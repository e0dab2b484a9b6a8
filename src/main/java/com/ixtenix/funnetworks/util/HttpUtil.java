/*
 * Returns the environment's user agent name with any " (gzip)" text removed.
 */
package com.ixtenix.funnetworks.util;

import com.ixtenix.felis.core.FelisCore;

public class HttpUtil {

	@Deprecated
	public static String getUserAgentWithoutGzip() {
		return FelisCore.getEnvironmentInfo().getUserAgentName().replace(" (gzip)", "");
	}

}
