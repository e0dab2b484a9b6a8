/*
 * Contract for running a Task and returning a typed HttpResponse, tuned through optional
 * RequestOptions.
 */
package com.ixtenix.felis.core.networking.client

interface FelisHttpClient {
    suspend fun <T> execute(
        task: Task,
        clazz: Class<T>,
        options: (RequestOptions.() -> Unit)? = null
    ): HttpResponse<T>
}
