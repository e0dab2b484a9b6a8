/*
 * Pairs a media id with the image URL shown for it.
 */
package featured

data class Featured(val mediaId: String, val imageUrl: String)
