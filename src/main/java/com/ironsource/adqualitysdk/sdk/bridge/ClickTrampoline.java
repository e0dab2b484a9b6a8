/*
 * Wraps a click handler so that each click is handed to the bridge context with ctx.post, instead
 * of running the handler inside the view's own click dispatch.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

final class ClickTrampoline implements ClickListenerWrapper.ClickHandler
{
	
	@Override
	public final void handleClick(final ClickListenerWrapper wrapper,final View view)
	{
		// The wrapper and view are final so that the posted Action can capture them and give them
		// to the wrapped handler later.
		context.post(new Action(){
			@Override
			public final void run()
			{
				handler.handleClick(wrapper,view);
			}});
	}
	ClickTrampoline(BridgeContext ctx,ClickListenerWrapper.ClickHandler handler)
	{
		context = ctx;
		this.handler = handler;
	}
	
	private BridgeContext context;
	final ClickListenerWrapper.ClickHandler handler;
}
