/*
 * Declares reward-video module calls for orientation changes, campaign install, int ready and
 * close-button states, webview display and playable error messages.
 */
package com.mintegral.msdk.video.signal;

import android.content.res.Configuration;

import com.mintegral.msdk.base.entity.CampaignEx;

public interface IJSRewardVideoModuleV1 {
	public void orientation(Configuration config);
	
	public void install(CampaignEx campaignEx);
	
	public void readyStatus(int status);
	
	public void toggleCloseBtn(int status);

	public void notifyCloseBtn(int status);
	
	public void webviewshow();

	public void handlerPlayableException(String msg);
	
}
