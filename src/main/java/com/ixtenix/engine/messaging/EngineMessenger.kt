package com.ixtenix.engine.messaging

interface EngineMessenger {

    companion object {
        /**
         * Default target object for messages sent without an explicit object name.
         */
        const val NATIVE_INTERFACE = "NativeInterface"
    }

    /**
     * Called once the engine can receive messages; until then sent messages only wait in the
     * queue.
     */
    fun engineLoaded()

    /**
     * Sends a message to a game engine
     *
     * @param methodName the name of the engine's method to execute
     * @param data: the data to send
     */
    @Deprecated("Java compatibility method, use alternative kotlin method with the default target defined")
    fun sendMessage(methodName: String, data: String)

    /**
     * Sends a message to a game engine
     *
     * @param objectName the name of object to send the message to
     * @param methodName the name of the engine's method to execute
     * @param data: the data to send
     */
    fun sendMessage(objectName: String = NATIVE_INTERFACE, methodName: String, data: String = "")
}
