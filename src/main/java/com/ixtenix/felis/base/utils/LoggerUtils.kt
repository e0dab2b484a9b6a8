/*
 * Hands out a single shared SLF4J logger named "felis", created lazily on the first logger() call
 * and reused afterwards.
 */
package com.ixtenix.felis.base.utils

import org.slf4j.Logger
import org.slf4j.LoggerFactory

fun logger(): Logger = loggerLazy.lazyLogger()

private val loggerLazy = lazy { LoggerFactory.getLogger("felis") }

private fun Lazy<Logger>.lazyLogger() = value
