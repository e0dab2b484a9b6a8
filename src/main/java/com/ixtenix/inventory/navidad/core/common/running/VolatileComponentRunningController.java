package com.ixtenix.inventory.navidad.core.common.running;

import javax.inject.Inject;

/**
 * Running flag kept in a volatile field: every thread sees the latest write, but
 * getAndSetRunning is not one atomic step.
 */
public class VolatileComponentRunningController implements ComponentRunningController {
    /**
     * Starts false until setRunning or getAndSetRunning writes it.
     */
    private volatile boolean running;

    @Inject
    public VolatileComponentRunningController() {
    }

    @Override
    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean getAndSetRunning(boolean running) {
        // The caller gets the value from before this call, e.g. false on the first call with true.
        boolean previous = this.running;
        this.running = running;
        return previous;
    }
}
