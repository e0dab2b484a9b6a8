/*
 * Wraps a subclass's update step with timing, logging and analytics events, and turns its outcome
 * into a boolean. updateState sends a started event, runs doUpdate, and then sends either a
 * completed event or a failed event. The failed event carries a network failure category derived
 * from the exception. Subclasses supply dataType and doUpdate, and can decode a response stream
 * with toObject, which reads all bytes and hands the UTF-8 text to the shared JsonParser.
 */
package com.ixtenix.compliance.core.state.updater

import com.ixtenix.compliance.api.data.SubjectContext
import com.ixtenix.compliance.api.service.analytics.AnalyticsService
import com.ixtenix.compliance.api.service.networking.HttpException
import com.ixtenix.compliance.core.analytics.DataType
import com.ixtenix.compliance.core.analytics.DataUpdateCompleted
import com.ixtenix.compliance.core.analytics.DataUpdateFailed
import com.ixtenix.compliance.core.analytics.DataUpdateMode
import com.ixtenix.compliance.core.analytics.DataUpdateStarted
import com.ixtenix.compliance.core.analytics.NetworkFailure
import com.ixtenix.compliance.core.data.internal.persistence.JsonParser
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import com.ixtenix.compliance.core.state.RetryException
import com.ixtenix.compliance.core.state.RetryExceptionType
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

abstract class BaseUpdater(
    private val analyticsService: AnalyticsService,
    private val sharedPreferencesDataProvider: SharedPreferencesDataProvider,
    private val jsonParser: JsonParser
) : StateUpdater {

    private val log: Logger = LoggerFactory.getLogger("O7Compliance")

    /**
     * Returns true only when doUpdate finishes without throwing. Any Exception is caught and
     * reported, so callers see false instead of an exception. The same startTime gives the
     * duration for both the completed and the failed event.
     */
    override suspend fun updateState(updateStateId: Long, subjectContext: SubjectContext): Boolean {
        log.debug("updateState")

        var result = true

        val startTime = System.currentTimeMillis()
        analyticsService.sendEvent(
            DataUpdateStarted(
                dataType,
                sharedPreferencesDataProvider.appComplianceMode,
                updateStateId
            )
        )

        // Stays OTHER unless a RetryException maps it to a more specific category, so a plain
        // Exception such as an IOException is reported as OTHER.
        var networkFailure = NetworkFailure.OTHER
        try {
            doUpdate(subjectContext)

            log.debug("updateState - updateCompleted")

            // appComplianceMode is read again here, after doUpdate, so a subclass that sets it
            // during the update reports the new value rather than the one in the started event.
            analyticsService.sendEvent(
                DataUpdateCompleted(
                    System.currentTimeMillis() - startTime,
                    dataType,
                    sharedPreferencesDataProvider.appComplianceMode,
                    updateStateId
                )
            )
        } catch (exception: RetryException) {
            log.error("updateState - Error = {}", exception.message)

            result = false

            // Example: a RetryException of type MAX_RETRIES is reported as TIMEOUT, and
            // ERROR_STATUS_CODE as SERVER_ERROR.
            networkFailure = when (exception.type) {
                RetryExceptionType.MAX_RETRIES -> NetworkFailure.TIMEOUT
                RetryExceptionType.ERROR_STATUS_CODE -> NetworkFailure.SERVER_ERROR
                RetryExceptionType.OTHER -> NetworkFailure.OTHER
            }
        } catch (exception: Exception) {
            log.error("updateState - Error = {}", exception.message)

            result = false
        }

        // Sent after the try block so that both catch branches share one failed event.
        if (!result) {
            analyticsService.sendEvent(
                DataUpdateFailed(
                    System.currentTimeMillis() - startTime,
                    dataType,
                    sharedPreferencesDataProvider.appComplianceMode,
                    updateStateId,
                    networkFailure
                )
            )
        }

        return result
    }

    @Throws(IOException::class)
    protected fun <T> InputStream.toObject(clazz: Class<T>): T? {
        val result = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        var len: Int
        // read returns -1 at end of stream; len holds the number of bytes just read, so only that
        // many bytes are copied from the buffer.
        while (this.read(buffer).also { len = it } != -1) {
            result.write(buffer, 0, len)
        }

        return jsonParser.fromJson(clazz, result.toString("UTF-8"))
    }

    protected abstract val dataType: DataType

    /**
     * Implementations signal failure by throwing. updateState decides its result from exceptions,
     * not from the returned mode.
     */
    @Throws(HttpException::class, RetryException::class, IOException::class)
    protected abstract suspend fun doUpdate(subjectContext: SubjectContext): DataUpdateMode

}
