/*
 * Deferred call for ReceiverBroadcast. Unlike GestureTask, it builds the argument list only when
 * it runs, putting the owning receiver, the Android context and the intent in front of the owner's
 * extras.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.content.Intent;

final class ReceiverTask extends Action
{
	
	@Override
	public final void run()
	{
		// The argument order is the same as on the direct path in onReceive, so the script sees
		// the same layout either way.
		owner.fn.call(owner.listener,owner.ctx,CommandHandlers.prependArgs(owner.args,new Object[]{owner,context,intent}));
	}
	
	private ReceiverBroadcast owner;
	private Context context;
	private Intent intent;
	ReceiverTask(ReceiverBroadcast owner,Context context,Intent intent)
	{	
		this.owner = owner;
		this.context = context;
		this.intent = intent;
	}
	
}
