/*
 * State machine for a container's visibility. The resting states STOP, HIDE, PAUSE and DISPLAYING
 * each turn an incoming command (SHOW, HIDE, PAUSE or RESUME) into the next state, and a command
 * that doesn't apply leaves the state unchanged.
 */
package com.ixtenix.inventory.navidad.core.common.running

enum class ContainerDisplayStates : NextContainerDisplayState {
    STOP {
        override fun next(newState: ContainerDisplayStates) = when (newState) {
            SHOW -> PAUSE
            RESUME -> HIDE
            else -> this
        }
    },
    /**
     * Worked example: from HIDE, PAUSE gives STOP, a later SHOW gives PAUSE rather than
     * DISPLAYING, and only a RESUME after that reaches DISPLAYING.
     */
    HIDE {
        override fun next(newState: ContainerDisplayStates) = when (newState) {
            PAUSE -> STOP
            SHOW -> DISPLAYING
            else -> this
        }
    },
    PAUSE {
        override fun next(newState: ContainerDisplayStates) = when (newState) {
            RESUME -> DISPLAYING
            HIDE -> STOP
            else -> this
        }
    },
    /**
     * SHOW and RESUME are used only as commands; if a controller ever held one as its state, the
     * next transition would throw.
     */
    SHOW {
        override fun next(newState: ContainerDisplayStates) = throw IllegalStateException()
    },
    RESUME {
        override fun next(newState: ContainerDisplayStates) = throw IllegalStateException()
    },
    DISPLAYING {
        override fun next(newState: ContainerDisplayStates) = when (newState) {
            PAUSE -> PAUSE
            HIDE -> HIDE
            else -> this
        }
    };
}
