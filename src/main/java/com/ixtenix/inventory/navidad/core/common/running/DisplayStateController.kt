/*
 * Contract for a holder that feeds display commands into the state machine and reports whether the
 * container is showing.
 */
package com.ixtenix.inventory.navidad.core.common.running

interface DisplayStateController {

    fun setAndGet(newState: ContainerDisplayStates): ContainerDisplayStates
    fun isDisplaying(): Boolean
}
