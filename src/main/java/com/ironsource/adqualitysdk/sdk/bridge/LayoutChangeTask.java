/*
 * Deferred call for LayoutChangeListener that runs its function, listener and context with an
 * argument list built before the task was queued.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class LayoutChangeTask extends Action
{
	
	@Override
	public final void run()
	{
		owner.fn.call(owner.listener,owner.ctx,results);
	}
	
	private List results;
	private LayoutChangeListener owner;
	LayoutChangeTask(LayoutChangeListener owner,List list)
	{	
		this.owner = owner;
		results = list;
	}
	
}
