/*
 * Wraps a completion handler so that each completion event is posted to the bridge context and
 * runs there, instead of running inside the MediaPlayer's callback.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

final class PreparedTrampoline implements CompletionListenerWrapper.CompletionHandler
{
	
	@Override
	public final void handleCompletion(final CompletionListenerWrapper wrapper,final MediaPlayer player)
	{
		// The wrapper and player are captured as final values so that the posted Action can give
		// them to the wrapped handler later.
		context.post(new Action(){
			@Override
			public final void run()
			{
				handler.handleCompletion(wrapper,player);
			}});
	}
	PreparedTrampoline(BridgeContext ctx,CompletionListenerWrapper.CompletionHandler handler)
	{
		context = ctx;
		this.handler = handler;
	}
	
	private BridgeContext context;
	final CompletionListenerWrapper.CompletionHandler handler;
}
