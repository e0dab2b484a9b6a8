/*
 * Holds one engine call: the target object, the method and its string payload.
 */
package com.ixtenix.engine.messaging

data class EngineMessage(
    val objectName: String,
    val methodName: String,
    val data: String
)
