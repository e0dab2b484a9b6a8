/*
 * Wraps a prepared handler so that each prepared event is posted to the bridge context and runs
 * there, instead of running inside the MediaPlayer's callback.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

final class CompletionTrampoline implements PreparedListenerWrapper.PreparedHandler
{
	
	@Override
	public final void handlePrepared(final PreparedListenerWrapper wrapper,final MediaPlayer player)
	{
		// The wrapper and player are captured as final values so that the posted Action can give
		// them to the wrapped handler later.
		context.post(new Action(){
			@Override
			public final void run()
			{
				handler.handlePrepared(wrapper,player);
			}});
	}
	CompletionTrampoline(BridgeContext ctx,PreparedListenerWrapper.PreparedHandler handler)
	{
		context = ctx;
		this.handler = handler;
	}
	
	private BridgeContext context;
	final PreparedListenerWrapper.PreparedHandler handler;
}
