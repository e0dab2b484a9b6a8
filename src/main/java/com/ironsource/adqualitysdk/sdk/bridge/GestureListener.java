/*
 * Gesture listener that forwards only confirmed single taps to a script function. The listener
 * itself and the event come first in the arguments, followed by the stored extras. The async flag
 * chooses between calling the function at once and posting a GestureTask.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.List;

final class GestureListener extends GestureDetector.SimpleOnGestureListener
{
	
	@Override
	public final boolean onSingleTapConfirmed(MotionEvent event)
	{
		List rt = CommandHandlers.prependArgs(args,new Object[]{this,event});
		// Only the direct path can report the tap as handled. The posted path always returns
		// false, because the script has not run yet.
		if(async) return fn.call(listener,ctx,rt).toBoolean();
		ctx.post(new GestureTask(this,rt));
		return false;
	}
	
	/**
	 * Package-visible so that GestureTask can call it later.
	 */
	final ScriptFunction fn;
	private List args;
	private boolean async;
	private CommandHandlers owner;
	final CallListener listener;
	final BridgeContext ctx;
	GestureListener(CommandHandlers owner,List args,boolean async,ScriptFunction fn,CallListener listener,BridgeContext ctx)
	{	
		this.owner = owner;
		this.args = args;
		this.async = async;
		this.fn = fn;
		this.listener = listener;
		this.ctx = ctx;
	}
	
}
