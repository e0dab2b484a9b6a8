/*
 * Wraps a touch callback so that each touch is posted to the bridge context and runs there. The
 * touch is reported as not consumed right away.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.MotionEvent;
import android.view.View;

final class TouchTrampoline implements TouchListenerWrapper.TouchCallback
{
	
	@Override
	public final boolean handleTouch(final TouchListenerWrapper wrapper,final View view,final MotionEvent event)
	{
		context.post(new Action(){
			@Override
			public final void run()
			{
				handler.handleTouch(wrapper,view,event);
			}});
		// Returns false before the posted handler runs, so the view system never sees the touch as
		// consumed through this wrapper.
		return false;
	}
	TouchTrampoline(BridgeContext ctx,TouchListenerWrapper.TouchCallback handler)
	{
		context = ctx;
		this.handler = handler;
	}
	
	private BridgeContext context;
	final TouchListenerWrapper.TouchCallback handler;
}
