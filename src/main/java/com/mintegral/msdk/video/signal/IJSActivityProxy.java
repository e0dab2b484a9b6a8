/*
 * Passes host Activity back-press, lifecycle and configuration events to a proxy, and holds an int
 * paused/resumed flag.
 */
package com.mintegral.msdk.video.signal;

import android.content.res.Configuration;

public interface IJSActivityProxy {
	public int ISPAUSE =1;
	public int ISRESUME =0;

	public void onSystemBackPressed();
	public  void onSystemPause();
	public void onSystemResume();
	public void onSystemDestory();
    public void onSystemConfigurationChanged(Configuration newConfig);
    public void setSystemResume(int ifResume);
	public int isSystemResume();
}
