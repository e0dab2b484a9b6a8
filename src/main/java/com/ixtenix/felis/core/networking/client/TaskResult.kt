/*
 * Pairs raw response text with a cache lifetime in milliseconds.
 */
package com.ixtenix.felis.core.networking.client

data class TaskResult(
    val data: String,
    val maxCacheTime: Long
)
