/*
 * A stop condition that ends selection once the context's iteration count reaches a configured
 * maximum, which defaults to one. It never reports the stop as filled.
 */
package com.ixtenix.inventory.navidad.core.selection.conditions;

import com.ixtenix.inventory.navidad.core.common.StopConditions;
import com.ixtenix.inventory.navidad.core.selection.context.SelectionContext;

public class FiniteIterationStopCondition implements StopCondition {

	private int maxIterations = 1;

	public FiniteIterationStopCondition() {
		this(1);
	}

	public FiniteIterationStopCondition(int maxIterations) {
		this.maxIterations = maxIterations;
	}

	@Override
	public boolean isStopped( SelectionContext selectionContext ) {
		// With a max of 3, iterations 0 to 2 continue and iteration 3 stops. A max of zero or less
		// stops at once.
		if (selectionContext.getIteration() >= this.maxIterations) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public StopConditions getName() {
		return StopConditions.FINITE_ITERATION;
	}

	@Override
	public boolean isStoppedWithFill() {
		return false;
	}
}
