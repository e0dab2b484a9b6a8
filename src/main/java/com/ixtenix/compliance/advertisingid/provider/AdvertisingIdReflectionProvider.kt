/*
 * Picks an advertising ID retriever at runtime by trying a fixed list of class names through
 * reflection, so only retrievers packaged with the app get used. The first class that loads and
 * builds through a public no-argument constructor is returned. Each reflection failure is logged
 * and the next name is tried. Null comes back when no name succeeds.
 */
package com.ixtenix.compliance.advertisingid.provider

import com.ixtenix.compliance.advertisingid.AdvertisingIdRetriever
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.lang.reflect.InvocationTargetException

internal class AdvertisingIdReflectionProvider: AdvertisingIdProvider {

    private val log: Logger = LoggerFactory.getLogger("O7Compliance")

    /**
     * List order sets priority: Google is tried first, then Amazon, then Huawei.
     */
    private val ADVERTISING_ID_IMPLEMENTATION_CLASS_NAMES: List<String> = listOf(
        "com.ixtenix.compliance.advertisingid.GoogleAdvertisingIdRetriever",
        "com.ixtenix.compliance.advertisingid.AmazonAdvertisingIdRetriever",
        "com.ixtenix.compliance.advertisingid.HuaweiAdvertisingIdRetriever",
    )

    override fun provideAdvertisingIdRetriever(): AdvertisingIdRetriever? {
        val classes = ADVERTISING_ID_IMPLEMENTATION_CLASS_NAMES
        for (className in classes) {
            try {
                val retrieverClass = Class.forName(className)
                val constructor = retrieverClass.getConstructor()
                val obj = constructor.newInstance()

                return obj as AdvertisingIdRetriever
            } catch (e: ClassNotFoundException) {
                // A missing class is the usual case when that vendor's retriever is not on the
                // classpath, so the loop moves on.
                logReflectionException(e)
            } catch (e: NoSuchMethodException) {
                logReflectionException(e)
            } catch (e: IllegalAccessException) {
                logReflectionException(e)
            } catch (e: InstantiationException) {
                logReflectionException(e)
            } catch (e: InvocationTargetException) {
                logReflectionException(e)
            }
        }

        return null
    }

    /**
     * Only the exception type and message are logged, not the stack trace.
     */
    private fun logReflectionException(e: Exception) =
        log.warn("AdvertisingIdRetriever instantiation exception, error of type - {}, with message - {}", e.javaClass.simpleName, e.message)
}
