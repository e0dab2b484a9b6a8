package com.ixtenix.logger.logback

import ch.qos.logback.classic.spi.ILoggingEvent

/**
 * Interface to which the filtered logging events are sent.
 */
public interface LogAppender {
    /**
     * Handle the filtered logging event.
     */
    public fun appendLoggingEvent(loggingEvent: ILoggingEvent)
}
