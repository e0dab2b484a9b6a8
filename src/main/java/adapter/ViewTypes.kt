/*
 * Holds integer view-type codes for list rows, private to this object.
 */
package adapter

object ViewTypes {
    private const val TYPE_ITEM = 0
    private const val TYPE_MREC = 1

}
