/*
 * Broadcast receiver that forwards each received intent to a script function. The receiver, the
 * Android context and the intent come first in the arguments, followed by the stored extras. When
 * async is true, the function is called inside onReceive; otherwise a ReceiverTask is posted.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

final class ReceiverBroadcast extends BroadcastReceiver
{
	
	@Override
	public final void onReceive(Context context,Intent intent)
	{
		// The direct path builds its arguments here. The posted path leaves that to ReceiverTask
		// when it runs.
		if(async) fn.call(listener,ctx,CommandHandlers.prependArgs(args,new Object[]{this,context,intent}));
		else ctx.post(new ReceiverTask(this,context,intent));
	}
	
	/**
	 * Package-visible, together with args, listener and ctx, because ReceiverTask reads them when
	 * it runs.
	 */
	final ScriptFunction fn;
	final List args;
	private boolean async;
	private CommandHandlers owner;
	final CallListener listener;
	final BridgeContext ctx;
	ReceiverBroadcast(CommandHandlers owner,boolean async,ScriptFunction fn,CallListener listener,BridgeContext ctx,List args)
	{	
		this.owner = owner;
		this.async = async;
		this.fn = fn;
		this.listener = listener;
		this.ctx = ctx;
		this.args = args;
	}
	
}
