/*
 * Deferred call for GestureListener that runs the listener's function with an argument list built
 * when the tap happened.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class GestureTask extends Action
{
	
	@Override
	public final void run()
	{
		owner.fn.call(owner.listener,owner.ctx,results);
	}
	
	private List results;
	private GestureListener owner;
	GestureTask(GestureListener owner,List list)
	{	
		this.owner = owner;
		results = list;
	}
	
}
