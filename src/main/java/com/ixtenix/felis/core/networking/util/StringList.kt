package com.ixtenix.felis.core.networking.util

/**
 * Custom List<String> subclass that enables String list json adapter to support
 * scenarios when API returns a simple String rather than proper String array
 */
class StringList : ArrayList<String>() {

    override fun contains(element: String): Boolean = super.contains(element)
    override fun indexOf(element: String): Int = super.indexOf(element)
    override fun lastIndexOf(element: String): Int = super.lastIndexOf(element)
    override fun remove(element: String): Boolean = super.remove(element)
    /**
     * Overrides here only delegate to ArrayList; StringList is a distinct type so an adapter can
     * be registered for it alone.
     */
    override val size: Int get() = super.size

    // Removes the element at [i] and returns it
    fun elementAt(i: Int): String = removeAt(i)

    override fun removeAt(index: Int): String = super.removeAt(index)
}
