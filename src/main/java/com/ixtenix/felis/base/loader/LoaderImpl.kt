/*
 * Creates and initializes implementations of a Loadable type. It first asks ServiceLoader, using
 * the app's class loader. If that finds nothing, it reads a string array resource named after the
 * type's canonical name, which lists class names to build by reflection. Every instance returned
 * has had load(context) called on it. loadImplementation wraps the multiple-result call and allows
 * at most one result.
 */
package com.ixtenix.felis.base.loader

import android.content.Context
import com.ixtenix.felis.base.utils.logger
import java.util.ServiceLoader
import javax.inject.Inject

internal class LoaderImpl @Inject constructor(
    private val context: Context
) : Loader {
    @Suppress("UNCHECKED_CAST")
    private fun <T> constructReflect(clazz: Class<*>): T? = try {
        val constructor = clazz.getDeclaredConstructor()
        // Makes a private no-argument constructor callable.
        if (!constructor.isAccessible) {
            constructor.isAccessible = true
        }
        (constructor.newInstance() as T?)!!
    } catch (th: Throwable) {
        // Any failure, such as a missing no-argument constructor or a null result, gives null, so
        // the caller skips that entry.
        logger().error("Cannot create instance: '$clazz'")
        null
    }

    private fun <T : Loadable> loadFromResources(clazz: Class<T>): List<T> {
        val services: MutableList<T> = ArrayList()
        try {
            // getIdentifier returns 0 when no array has this name, and getStringArray(0) then
            // throws.
            val identifier: Int = context.resources.getIdentifier(clazz.canonicalName, "array", context.packageName)
            val serviceClassNames = context.resources.getStringArray(identifier)
            serviceClassNames.iterator().forEach {
                val loadable = constructReflect<T>(Class.forName(it))
                if (loadable != null) {
                    loadable.load(context)
                    services.add(loadable)
                }
            }
        } catch (th: Throwable) {
            // a missing array or class keeps whatever was loaded so far
        }
        return services
    }

    override fun <T : Loadable> loadImplementation(clazz: Class<T>): T? {
        val implementations = loadImplementationMultiple(clazz)
        // Zero implementations gives null, and two or more throw IllegalStateException.
        check(implementations.size <= 1) {
            """
                    Multiple implementations registered with ServiceLoader
                    when expecting only one for: '${clazz.name}'
                    """.trimIndent()
        }

        return implementations.firstOrNull()
    }

    /**
     * Synchronized on this loader, so concurrent calls build their lists one at a time.
     */
    @Synchronized
    override fun <T : Loadable> loadImplementationMultiple(clazz: Class<T>): List<T> {
        val iterator = ServiceLoader.load(clazz, context.classLoader).iterator()

        val services = mutableListOf<T>()
        while (iterator.hasNext()) {
            val loadable = iterator.next()
            loadable.load(context)
            services.add(loadable)
        }

        // The resource list is read only when ServiceLoader found nothing, so results from the two
        // sources are never mixed.
        if (services.size == 0) {
            services.addAll(loadFromResources(clazz))
        }

        return services
    }
}
