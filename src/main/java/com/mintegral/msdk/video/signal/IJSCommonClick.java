package com.mintegral.msdk.video.signal;

public interface IJSCommonClick {
	/////statistics type 标记
	//view install
	public final static int TYPE_VIEW_INSTALL = 1;
	//end card install
	public final static int TYPE_ENDCARD_INSTALL = 3;

	public void handlerH5Exception(int exp,String msg);
	
	public void click(int type,String source/*reactDeveloper(传进来的值)*/);
}
