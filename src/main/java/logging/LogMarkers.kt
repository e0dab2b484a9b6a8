/*
 * Holds one shared SLF4J marker that tags this module's log statements.
 */
package logging

import org.slf4j.Marker
import org.slf4j.MarkerFactory

object LogMarkers{
    /**
     * Every call with the same name returns the same marker instance from the factory.
     */
    val marker: Marker = MarkerFactory.getMarker("VideoGalleryJw")

}
