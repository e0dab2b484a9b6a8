/*
 * Resolves Loadable implementations by class, singly or as a list.
 */
package com.ixtenix.felis.base.loader

interface Loader {

    fun <T : Loadable> loadImplementation(clazz: Class<T>): T?

    fun <T : Loadable> loadImplementationMultiple(clazz: Class<T>): List<T>
}
