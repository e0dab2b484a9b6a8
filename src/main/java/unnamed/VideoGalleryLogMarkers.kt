/*
 * Defines the SLF4J marker used to tag video gallery log messages.
 */
package unnamed

import org.slf4j.Marker
import org.slf4j.MarkerFactory

internal val videoGalleryMarker: Marker = MarkerFactory.getMarker("VideoGalleryCore")
