/*
 * A stop condition that always reports stopped, whatever the context, and never with fill, so any
 * selection using it ends at its first check.
 */
package com.ixtenix.inventory.navidad.core.selection.conditions;

import com.ixtenix.inventory.navidad.core.common.StopConditions;
import com.ixtenix.inventory.navidad.core.selection.context.SelectionContext;

public class NoConfigurationStopCondition implements StopCondition {
	@Override
	public StopConditions getName() {
		return StopConditions.NO_CONFIG;
	}

	@Override
	public boolean isStopped( SelectionContext selectionContext ) {
		return true;
	}

	@Override
	public boolean isStoppedWithFill() {
		return false;
	}
}
