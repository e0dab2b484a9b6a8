/*
 * Receives onStateUpdated on the main thread when a state update run ends.
 */
package com.ixtenix.compliance.core.state

interface UpdateStateListener {
    fun onStateUpdated()
}
