/*
 * Callbacks through which ComplianceRendererController reports results, failures, closing and
 * screen events to its caller; onSuccess may throw IOException.
 */
package com.ixtenix.compliance.core.renderer

import com.ixtenix.compliance.core.data.internal.persistence.model.PreferenceCollectorData
import java.io.IOException

interface ComplianceRendererListener {
    @Throws(IOException::class)
    fun onSuccess(data: PreferenceCollectorData)
    fun onFailure(message: String)
    fun onClosed()
    fun onScreenShown(preferenceCollectorId: String)
    fun onScreenClosed()
}
