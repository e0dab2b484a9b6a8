/*
 * Running flag backed by an AtomicBoolean, so reads and writes are visible across threads and
 * getAndSetRunning can be used as an atomic check-and-claim.
 */
package com.ixtenix.inventory.navidad.core.common.running;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public class AtomicComponentRunningController implements ComponentRunningController {
    private final AtomicBoolean running;

    /**
     * The injectable constructor starts in the not-running state.
     */
    @Inject
    public AtomicComponentRunningController() {
        this(false);
    }

    public AtomicComponentRunningController(boolean initialState) {
        running = new AtomicBoolean(initialState);
    }

    @Override
    public void setRunning(boolean running) {
        this.running.set(running);
    }

    @Override
    public boolean isRunning() {
        return running.get();
    }

    /**
     * The swap is atomic: if several threads call this with true at once, only one of them gets
     * false back. That one caller can treat itself as the one that started the component.
     */
    @Override
    public boolean getAndSetRunning(boolean running) {
        return this.running.getAndSet(running);
    }
}
