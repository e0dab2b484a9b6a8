package com.ixtenix.inventory.navidad.core.selection.conditions;

import com.ixtenix.inventory.navidad.core.common.StopConditions;
import com.ixtenix.inventory.navidad.core.selection.context.SelectionContext;

public interface StopCondition {

	public StopConditions getName();

	/**
	 * Determines if the stop condition has been satisfied.
	 *
	 * @param selectionContext the context of executed selections thus far
	 * @return true if satisfied, false if not (keep going!)
	 */
	public boolean isStopped( SelectionContext selectionContext );

	/**
	 * True when stopping under this condition means an ad was filled, false when it stopped
	 * without one.
	 */
	public boolean isStoppedWithFill();
}
