/*
 * Classifies and describes Retrofit and OkHttp failures for retry decisions and logging. Status
 * codes come only from HttpException. RetryException wrappers are unwrapped to their cause when a
 * failure is described or its error body is read.
 */
package com.ixtenix.felis.core.networking.util

import java.io.PrintWriter
import java.io.StringWriter
import java.net.SocketTimeoutException
import okhttp3.internal.http2.StreamResetException
import retrofit2.HttpException

private const val BAD_REQUEST_STATUS = 400
private const val TOO_MANY_REQUESTS_STATUS = 429
private const val SERVER_ERROR_STATUS = 500

fun Exception.getHttpStatusCode(): Int? = (this as? HttpException)?.code()

/**
 * Checks if the exception is caused by a bad HTTP request.
 */
fun Exception.isHttpBadRequest(): Boolean = getHttpStatusCode()
    ?.let {
        // The range is 400 through 499 minus 429, so 404 gives true while 429 and 500 give false.
        // Non-HTTP exceptions give false.
        it != TOO_MANY_REQUESTS_STATUS && it in BAD_REQUEST_STATUS until SERVER_ERROR_STATUS
    }
    ?: false

fun getStackTraceString(tr: Throwable?): String {
    val sw = StringWriter()
    // A null throwable yields an empty string.
    tr?.printStackTrace(PrintWriter(sw))
    return sw.toString()
}

fun Throwable.describeThrowable(): String {
    return when (this) {
        is HttpException -> {
            val code = this.code()
            val message = this.message()
            buildString {
                append("HttpException ").append(code)
                if (message.isNotEmpty()) append(" ").append(message)
            }
        }
        is SocketTimeoutException -> "timeout"
        is StreamResetException -> "reset"
        is RetryException -> {
            // Describes the wrapped cause, falling back to the message, then to an empty string.
            cause?.describeThrowable() ?: (this.message ?: "")
        }
        else -> getStackTraceString(this)
    }
}

fun Throwable.getHttpErrorBody(): String? {
    val exception = when (this) {
        is RetryException -> this.cause
        else -> this
    }
    if (exception !is HttpException) return null
    val response = exception.response() ?: return null
    val headers = response.headers().toString()
    val errBody = response.errorBody()
    // string() consumes the body. A null body renders as "null" in the result.
    return "${errBody?.string()} ($headers)"
}
