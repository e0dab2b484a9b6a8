/*
 * Defines the SLF4J marker named Navigation, for tagging this module's log calls.
 */
package com.ixtenix.felis.navigation

import org.slf4j.Marker
import org.slf4j.MarkerFactory

public val marker: Marker = MarkerFactory.getMarker("Navigation")
