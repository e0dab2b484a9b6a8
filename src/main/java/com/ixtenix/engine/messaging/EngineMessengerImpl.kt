/*
 * Queues engine calls and hands them to the engine binding, recording an error-reporting
 * breadcrumb after each delivered call. Either sendMessage overload only posts a message into an
 * unbounded channel. Delivery starts when engineLoaded launches the single collector on the scope,
 * so messages posted before the engine loads wait in the channel and are then drained in channel
 * order.
 */
package com.ixtenix.engine.messaging

import com.ixtenix.engine.EngineBinding
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import com.ixtenix.felis.errorreporting.FelisErrorReportingBreadcrumbType
import com.ixtenix.funnetworks.concurrency.O7Dispatchers
import com.ixtenix.funnetworks.util.Logger

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Enqueues and sends messages to the engine asynchronously, reports breadcrumbs
 *
 */
class EngineMessengerImpl
@Inject constructor(
    private val engineBinding: EngineBinding
) : EngineMessenger {

    private val tag = EngineMessenger::class.java.name

    // SupervisorJob keeps one failed child coroutine from cancelling the scope and the other
    // pending sends.
    private val scope = CoroutineScope(O7Dispatchers.singleWorker.asCoroutineDispatcher() + SupervisorJob())

    // With unlimited capacity, send never suspends, so messages accumulate instead of blocking
    // senders.
    private val eventsChannel = Channel<EngineMessage>(capacity = Channel.UNLIMITED)

    // A flow from consumeAsFlow can be collected only once, so this is meant to be called a single
    // time.
    override fun engineLoaded() {
        scope.launch {
            eventsChannel.consumeAsFlow().collect { engineMessage ->
                Logger.debug(
                    tag,
                    "Calling: sendMessage: paused = %s, %s, %s",
                    engineMessage.objectName,
                    engineMessage.methodName,
                    engineMessage.data
                )
                engineBinding.sendEngineMessage(
                    engineMessage.objectName,
                    engineMessage.methodName,
                    engineMessage.data
                )
                reportBreadcrumb(engineMessage)
            }
        }
    }

    // Java callers get the default NATIVE_INTERFACE target here.
    override fun sendMessage(methodName: String, data: String) {
        sendMessage(EngineMessenger.NATIVE_INTERFACE, methodName, data)
    }

    override fun sendMessage(objectName: String, methodName: String, data: String) {
        Logger.debug(
            tag,
            "Posting: sendMessage: %s, %s, %s",
            objectName,
            methodName,
            data
        )
        // Channel.send is a suspend function, so it runs inside a coroutine on the scope.
        scope.launch {
            eventsChannel.send(
                EngineMessage(
                    objectName = objectName,
                    methodName = methodName,
                    data = data
                )
            )
        }
    }

    // The breadcrumb's message is the method name; the object and data go into its metadata.
    private fun reportBreadcrumb(engineMessage: EngineMessage) {
        FelisErrorReporting.reportBreadcrumbWithMetadata(
            message = engineMessage.methodName,
            metadata = mapOf(
                "Object name" to engineMessage.objectName,
                "Data" to engineMessage.data.toString()
            ),
            type = FelisErrorReportingBreadcrumbType.Log
        )
    }
}
