/*
 * Contract for a thread-visible flag recording whether a component is running.
 */
package com.ixtenix.inventory.navidad.core.common.running;

public interface ComponentRunningController {
    void setRunning(boolean running);

    boolean isRunning();

    boolean getAndSetRunning(boolean running);
}
