/*
 * Private constants for the event name and category, both "connectivity".
 */
package com.ixtenix.felis.core.config.testing

private const val EVENT_NAME = "connectivity"
private const val EVENT_CATEGORY = "connectivity"
