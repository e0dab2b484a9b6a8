/*
 * Maps each remote app entry to an ExternalApp by its id, and null input gives an empty list.
 */
package com.ixtenix.felis.core.config.mapping

import com.ixtenix.felis.core.config.ExternalApp
import com.ixtenix.felis.core.config.dto.ExternalAppData

internal fun List<ExternalAppData>?.toExternalApps() =
    this?.map { ExternalApp(packageNameAlias = it.id) }.orEmpty()
