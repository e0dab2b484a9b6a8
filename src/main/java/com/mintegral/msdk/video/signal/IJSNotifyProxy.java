/*
 * Carries notifications from the native video player and UI toward the JS side: webview shown,
 * progress data, position and status info, video status codes and click events.
 */
package com.mintegral.msdk.video.signal;

import com.mintegral.msdk.video.module.MintegralVideoView;

public interface IJSNotifyProxy {
	/**
	 * The TYPE_NOTIFY_JS_* click codes 1 to 8 and the TYPE_VIDEONOTIFY_* status codes below
	 * overlap, since both use 1, so a bare int only has meaning alongside the method or field it
	 * came with.
	 */
	public final static int TYPE_NOTIFY_JS_VIDEOCLICK = 1;
	public final static int TYPE_NOTIFY_JS_VIDEOCLOSECLICK = 2;
	public final static int TYPE_NOTIFY_JS_CTACLICK = 3;
	public final static int TYPE_NOTIFY_JS_MINICARD = 4;
	public final static int TYPE_NOTIFY_JS_AUDIOCLICK = 5;
	public final static int TYPE_NOTIFY_JS_DIALOGCONTINUEBUTTONCLICK = 6;
	public final static int TYPE_NOTIFY_JS_NATIVECLOSEBUTTONCLICK = 7;
	public final static int TYPE_NOTIFY_JS_VIDEO_CLOSE_CLICK_ALERT = 8;
	//视频播放的进度通知
	public final static int TYPE_VIDEONOTIFY_PLAY = 0;
	//视频播放完成
	public final static int TYPE_VIDEONOTIFY_COMPLETE = 1;
	public final static int TYPE_VIDEONOTIFY_PLAYERROR = 2;
	public final static int TYPE_VIDEONOTIFY_BUFFER_ERROR = -1;

	public void onWebviewShow(Object url);
	
	public void onProgressNotify(MintegralVideoView.ProgressData data);
	
	public void showDataInfo(int type , int position, int duration,int playStatus);
	
	public void onVideoStatusNotify(int type);
	
	public void onJSClick(int type,String url);
	
	public void onSignalCommunicationConnected();

	
	
}
