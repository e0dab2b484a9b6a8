/*
 * Transition contract that each display state implements: given a command, return the state that
 * follows.
 */
package com.ixtenix.inventory.navidad.core.common.running

interface NextContainerDisplayState {
    fun next(newState: ContainerDisplayStates): ContainerDisplayStates
}
