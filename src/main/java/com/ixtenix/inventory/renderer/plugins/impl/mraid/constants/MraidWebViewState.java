/*
 * Maps each MRAID state to the string the creative reads. isInState and isInAnyOfStates compare
 * states by identity.
 */
package com.ixtenix.inventory.renderer.plugins.impl.mraid.constants;

/**
 * MRAID ad states, named as the creative reads them from getState().
 */
public enum MraidWebViewState {
    LOADING("loading"),
    DEFAULT("default"),
    RESIZED("resized"),
    EXPANDED("expanded"),
    HIDDEN("hidden");

    public final String value;

    MraidWebViewState(String value) {
        this.value = value;
    }

    public boolean isInState(MraidWebViewState state) {
        return this == state;
    }

    /**
     * Returns false when called with no states.
     */
    public boolean isInAnyOfStates(MraidWebViewState... states) {
        for (MraidWebViewState state : states) {
            if (this == state) {
                return true;
            }
        }
        return false;
    }
}
