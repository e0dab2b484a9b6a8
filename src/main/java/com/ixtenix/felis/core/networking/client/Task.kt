/*
 * Names a unit of work by a string key and runs it to produce a TaskResult.
 */
package com.ixtenix.felis.core.networking.client

interface Task {
    val uniqueKey: String

    suspend fun execute(): TaskResult
}
