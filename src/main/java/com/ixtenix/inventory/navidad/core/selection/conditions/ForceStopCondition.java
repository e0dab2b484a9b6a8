/*
 * A global switch for halting all selections. The flag is static, so stopSelections and
 * resumeSelections affect every instance and every context at once, and the instance isStopped
 * ignores its argument.
 */
package com.ixtenix.inventory.navidad.core.selection.conditions;

import com.ixtenix.inventory.navidad.core.common.StopConditions;
import com.ixtenix.inventory.navidad.core.selection.context.SelectionContext;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ForceStopCondition implements StopCondition {

	/**
	 * volatile lets readers see the latest value without taking the lock. Writes go through
	 * setShouldStopSelections under the lock.
	 */
	private static volatile boolean            shouldStopSelections;
	private static final    Lock               stopSelectionLock;

	static {
		shouldStopSelections = false;
		stopSelectionLock = new ReentrantLock();
	}

	@Override
	public boolean isStopped( SelectionContext selectionContext ) {
		return isStopped();
	}

	public static boolean isStopped() {
		return shouldStopSelections;
	}

	public static void stopSelections() {
		setShouldStopSelections( true );
	}

	public static void resumeSelections() {
		setShouldStopSelections( false );
	}

	@Override
	public StopConditions getName() {
		return StopConditions.FORCE;
	}

	private static void setShouldStopSelections(boolean shouldStop) {
		stopSelectionLock.lock();
		try {
			shouldStopSelections = shouldStop;
		} finally {
			stopSelectionLock.unlock();
		}
	}

	@Override
	public boolean isStoppedWithFill() {
		return false;
	}
}
