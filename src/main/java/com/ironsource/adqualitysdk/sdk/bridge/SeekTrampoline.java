/*
 * Wraps a seek-complete handler so that each event is posted to the bridge context and runs there,
 * instead of running inside the MediaPlayer's callback.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

final class SeekTrampoline implements SeekCompleteListenerWrapper.SeekCompleteHandler
{
	
	@Override
	public final void handleSeekComplete(final SeekCompleteListenerWrapper wrapper,final MediaPlayer player)
	{
		// The wrapper and player are captured as final values so that the posted Action can give
		// them to the wrapped handler later.
		context.post(new Action(){
			@Override
			public final void run()
			{
				handler.handleSeekComplete(wrapper,player);
			}});
	}
	SeekTrampoline(BridgeContext ctx,SeekCompleteListenerWrapper.SeekCompleteHandler handler)
	{
		context = ctx;
		this.handler = handler;
	}
	
	private BridgeContext context;
	final SeekCompleteListenerWrapper.SeekCompleteHandler handler;
}
