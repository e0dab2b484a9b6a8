package com.ixtenix.inventory.renderer.plugins.impl.mraid.error;

/**
 * An MRAID command the ad may not give in its current state.
 */
public class MraidException extends Exception {
    /**
     * The message is sent to the creative's error listeners.
     */
    public MraidException(String message) {
        super(message);
    }
}
