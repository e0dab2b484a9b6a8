/*
 * Decides whether an update interval has passed since a last-update time in milliseconds, treating
 * a negative timestamp as never updated.
 */
package com.ixtenix.compliance.core.state.updater

import java.util.concurrent.TimeUnit

import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal class TimeLimitHelper {
  private val log: Logger = LoggerFactory.getLogger("O7Compliance")
  fun isTimeLimitElapsed(lastUpdatedTimestamp: Long, timeLimitMillis: Long): Boolean {
    if (lastUpdatedTimestamp < 0L) {
      log.debug("isTimeLimitElapsed - Exit - not yet updated")
      return true
    }

    val elapsedTime = System.currentTimeMillis() - lastUpdatedTimestamp
    log.debug("isTimeLimitElapsed - elapsedTime seconds = {} / {}",
      TimeUnit.MILLISECONDS.toSeconds(elapsedTime), timeLimitMillis
      )
    // For example, last update 1000, now 4000 and limit 3000 give an elapsed time of 3000, which
    // returns true.
    return elapsedTime >= timeLimitMillis
  }
}
