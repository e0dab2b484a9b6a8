/*
 * Extends the common click contract with reactDeveloper, which takes an object and an event name.
 */
package com.mintegral.msdk.video.signal;

public interface IJSBTModule extends IJSCommonClick{
	public void reactDeveloper(Object obj, String event);
}
