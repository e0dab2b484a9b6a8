package com.ixtenix.felis.ui.image

import com.ixtenix.felis.base.utils.logger
import java.net.HttpURLConnection
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

internal class RetryInterceptor(private val cache: Cache) : Interceptor {
    /**
     * Empty body, HTTP/1.1 and the failure text in the status message, so callers get an
     * unsuccessful response instead of a throw.
     */
    private fun createErrorResponse(request: Request, errorMessage: String): Response {
        return Response.Builder()
            .code(HttpURLConnection.HTTP_BAD_REQUEST)
            .body(ResponseBody.create(null, ""))
            .protocol(Protocol.HTTP_1_1)
            .message("Coil retry failed, error: $errorMessage")
            .request(request)
            .build()
    }

    @Synchronized
    private fun removeBrokenUrls() {
        cache.urls().let { urls ->
            while (urls.hasNext()) {
                val url = urls.next()
                if (!url.startsWith(HTTP_PREFIX) && !url.startsWith(HTTPS_PREFIX)) {
                    logger().warn("Removing broken image cache: $url")
                    // Removing through this iterator also evicts the entry from the Cache.
                    urls.remove()
                }
            }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        return try {
            chain.proceed(request)
        } catch (exception: Throwable) {
            val errorMessage = exception.message
            // The match ignores case, so "URL" also qualifies.
            return if (errorMessage != null && errorMessage.contains(URL_KEY, true)) {
                removeBrokenUrls()

                runCatching { chain.proceed(request) }.getOrElse { throwable ->
                    createErrorResponse(request, throwable.message ?: "unknown")
                }
            } else {
                throw exception
            }
        }
    }
}
