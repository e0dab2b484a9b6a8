/*
 * A stop condition that ends selection as soon as the context's storage holds at least one item,
 * and reports that stop as filled.
 */
package com.ixtenix.inventory.navidad.core.selection.conditions;

import com.ixtenix.inventory.navidad.core.common.StopConditions;
import com.ixtenix.inventory.navidad.core.selection.context.SelectionContext;

public class StorageSizeOneStopCondition implements StopCondition {

	private final int MAX_STORAGE_SIZE = 1;

	@Override
	public boolean isStopped( SelectionContext selectionContext ) {
		// A size of 1 or more stops, while 0 continues.
		if (selectionContext.getCurrentStorageSize() >= MAX_STORAGE_SIZE) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public StopConditions getName() {
		return StopConditions.STORAGE_FULL;
	}

	@Override
	public boolean isStoppedWithFill() {
		return true;
	}
}
