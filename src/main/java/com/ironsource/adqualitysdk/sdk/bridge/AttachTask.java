/*
 * Deferred work item for AttachListener that calls the chosen attach or detach function with its
 * fully built argument list. It reads the listener and context from the owning AttachListener at
 * run time.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class AttachTask extends Action
{
	
	@Override
	public final void run()
	{
		fn.call(owner.listener,owner.ctx,results);
	}
	
	private List results;
	private ScriptFunction fn;
	private AttachListener owner;
	AttachTask(AttachListener owner,ScriptFunction fn,List list)
	{	
		this.owner = owner;
		this.fn = fn;
		results = list;
	}
	
}
