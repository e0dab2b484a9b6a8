package com.ixtenix.felis.core.config.mapping

import com.ixtenix.felis.core.config.dto.ExternalAppData

/**
 * A null list maps to an empty list, never to null.
 */
internal fun List<ExternalAppData>?.toExternalApps() =
    this?.map { ExternalApp(id = it.id) }.orEmpty()
