package com.ixtenix.logger.logback

import ch.qos.logback.classic.encoder.PatternLayoutEncoder
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.AppenderBase

/**
 * Logback appender to which encoder is set and filtered events are appended.
 */
public class LogbackLogAppender : AppenderBase<ILoggingEvent>() {

    /**
     * Held for configuration only; append never uses it.
     */
    public var encoder: PatternLayoutEncoder? = null
    /**
     * Events are dropped silently while no logAppender is set.
     */
    public var logAppender: LogAppender? = null

    override fun append(eventObject: ILoggingEvent) {
        logAppender?.appendLoggingEvent(eventObject)
    }
}
