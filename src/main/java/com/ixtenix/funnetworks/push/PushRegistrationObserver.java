package com.ixtenix.funnetworks.push;

/**
 * Hears the outcome of push (un)registration with the backend.
 */
public interface PushRegistrationObserver {
    /**
     * The token the backend registered.
     */
    void onRegistered(String token);

    void onUnregistered();

    void onError(String error);
}
