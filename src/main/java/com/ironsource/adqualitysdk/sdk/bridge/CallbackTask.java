/*
 * Deferred task that calls a script function with a fixed argument list, passing itself in front
 * of those arguments for the duration of each call.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class CallbackTask implements DeferredTask
{
	private List args;
	private ScriptFunction command;
	private CallListener callback;
	private BridgeContext context;
	CallbackTask(List list,ScriptFunction fn,CallListener listener,BridgeContext c)
	{
		args = list;
		command = fn;
		callback = listener;
		context = c;
	}
	
	
	@Override
	public final void run()
	{
		// Inserting the task at index 0 lets the script receive the task object. Removing it
		// afterwards returns the list to its original contents, so the next run starts from the
		// same arguments. If call throws, the removal is skipped and the task stays at the front.
		args.add(0,this);
		command.call(callback,context,args);
		args.remove(0);
	}
	
}
