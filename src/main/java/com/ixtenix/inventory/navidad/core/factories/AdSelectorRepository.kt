/*
 * Indexes every AdSelectors entry by its (beSelectorId, beAdTypeId) pair; groupBy keeps all
 * entries that share a pair in one list, in declaration order.
 */
package com.ixtenix.inventory.navidad.core.factories

import com.ixtenix.inventory.navidad.core.AdSelectors

internal object AdSelectorRepository {
    val selectorIdBeTypeIdIndex = AdSelectors.values().groupBy { selector ->
        selector.beSelectorId to selector.beAdTypeId
    }
}
