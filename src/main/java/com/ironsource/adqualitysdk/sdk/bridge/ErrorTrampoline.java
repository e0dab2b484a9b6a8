/*
 * Wraps an error handler so that each event is posted to the bridge context. The event is reported
 * to the player as unhandled right away, because the real handler has not run yet.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

final class ErrorTrampoline implements InfoListenerWrapper.ErrorHandler
{
	
	@Override
	public final boolean handleInfo(final InfoListenerWrapper wrapper,final MediaPlayer player,final int what,final int extra)
	{
		context.post(new Action(){
			@Override
			public final void run()
			{
				handler.handleInfo(wrapper,player,what,extra);
			}});
		// Returns false before the posted handler runs, so the handler's own result is never used.
		return false;
	}
	ErrorTrampoline(BridgeContext ctx,InfoListenerWrapper.ErrorHandler handler)
	{
		context = ctx;
		this.handler = handler;
	}
	
	private BridgeContext context;
	final InfoListenerWrapper.ErrorHandler handler;
}
