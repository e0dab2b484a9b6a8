/*
 * Lets a module be handed a JSFactory through a single preLoadData call.
 */
package com.mintegral.msdk.video.signal;

import com.mintegral.msdk.video.signal.factory.JSFactory;

public interface IJSModuleBase {
	public void preLoadData(JSFactory factory);
}
