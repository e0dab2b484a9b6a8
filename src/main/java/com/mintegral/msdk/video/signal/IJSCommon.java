/*
 * Defines the state and callbacks shared between the native ad screen and its H5 page. These cover
 * close, orientation, mute and finish-operation codes stored as ints, loaded and transparency
 * flags, and activity and unit binding. They also cover statistics reporting and a tracking
 * listener for H5 errors, install start, video location and init success.
 */
package com.mintegral.msdk.video.signal;

import android.app.Activity;

import com.mintegral.msdk.out.NativeListener;
import com.mintegral.msdk.videocommon.setting.RewardUnitSetting;

public interface IJSCommon extends IJSCommonClick {


	/////statistics type 标记
	public final static int TYPE_STATISTICS_H5 = 2;

    public void onVideoLocation();

	public void setTrackingListener(OnJSClickNativeTrackingListener onJSClickTrackingListener);



    public void setAlertDialogRole(int  ifShow);

    public void statistics(int id,String data);

	public boolean isShowingTransparent();

	public void setIsShowingTransparent(boolean isShowingTransparent);

	public void setH5CloseType(int id);

	public int getH5CloseType();

	public void setH5OrientationType(int id);

	public int getH5OrientationType();

	public void setH5MuteState(int id);

	public int getH5MuteState();

	public void setPlayVideoMute(int id);

	public int getAlertDialogRole();

	public void finish();


	public void playVideoFinishOperate(int id);

	public int  getPlayVideoFinishOperateType();

	public void setRewardUnitSetting(RewardUnitSetting setting);

	public String getSDKInfo(int type);

	public void setActivity(Activity activity);

	public void release();

	public String init();

	public int getWebViewFront();

	public void setWebViewFront(int front);

	public boolean isLoaded();

	public void setLoaded(boolean loaded);

	public void setUnitId(String unitid);


	/**
	 * Extending NativeListener.NativeTrackingListener means an implementer also receives the base
	 * tracking callbacks.
	 */
	public interface OnJSClickNativeTrackingListener extends	NativeListener.NativeTrackingListener {
		public void onH5Error(int code, String msg);

		public void onStartInstall(boolean isStart);

		public void videoLocationReady();

        public void onInitSuccess();


	}




}
