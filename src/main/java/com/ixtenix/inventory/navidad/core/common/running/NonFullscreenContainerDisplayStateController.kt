/*
 * Keeps the current display state of a non-fullscreen container, starting at HIDE, and advances it
 * one command at a time, logging each transition.
 */
package com.ixtenix.inventory.navidad.core.common.running

import javax.inject.Inject

import org.slf4j.LoggerFactory

class NonFullscreenContainerDisplayStateController @Inject constructor()
    : DisplayStateController {

    private val logger = LoggerFactory.getLogger("navidad")

    var state: ContainerDisplayStates = ContainerDisplayStates.HIDE

    /**
     * The read, the transition and the write happen under a lock on this object, so concurrent
     * commands apply one after another; the result is the state after this command.
     */
    override fun setAndGet(newState: ContainerDisplayStates) = synchronized(this) {
        state = state.next(newState)
        logger.debug("newState - {}, nextState - {}", newState.name, state.name)
        state
    }

    override fun isDisplaying() = state == ContainerDisplayStates.DISPLAYING
}
