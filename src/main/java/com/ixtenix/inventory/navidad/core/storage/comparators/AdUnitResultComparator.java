/*
 * Narrows Comparator to AdUnitResult subtypes as a common type, declaring no methods of its own.
 */
package com.ixtenix.inventory.navidad.core.storage.comparators;

import com.ixtenix.inventory.navidad.core.storage.AdUnitResult;

import java.util.Comparator;

public interface AdUnitResultComparator<T extends AdUnitResult<?>> extends Comparator<T> {
}
