/*
 * Extends the module contract with string-based end-screen, orientation and close-button calls.
 */
package com.mintegral.msdk.video.signal;

public interface IJSRewardVideoV1 extends IJSRewardVideoModuleV1 {
	public String getEndScreenInfo();
	
	public void setOrientation(String input);
	
	/**
	 * Same signature as the inherited method, so one implementation serves both.
	 */
	public void handlerPlayableException(String msg);

	public void triggerCloseBtn(String value);
}
