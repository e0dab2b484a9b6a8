/*
 * Runs a connectivity test on each config update: other config events are ignored, and on the
 * network coroutine scope each configured URL is fetched in turn, timed, and reported as a JSON
 * analytics event. A failed request still produces an event, with a description of the error, and
 * malformed URLs are skipped. Losing the network stops all remaining URLs.
 */
package com.ixtenix.felis.core.config.testing

import androidx.lifecycle.Observer
import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.core.analytics.Analytics
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.config.domain.ConfigEvent
import com.ixtenix.felis.core.networking.RetrofitPathApi
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import com.ixtenix.felis.core.networking.util.JsonParser
import com.ixtenix.felis.core.networking.util.describeThrowable
import com.ixtenix.felis.core.util.logEventIfActive
import dagger.Lazy
import java.net.URL
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.ixtenix.felis.core.di.annotation.NetworkCoroutineScope

/**
 * Body recorded for any request that returns without throwing; the response content itself is
 * never inspected.
 */
private const val OK_STATUS = "OK"

/**
 * On every config update, requests each URL of the configured connectivity test
 * and reports the outcome and response time to analytics.
 */
internal class ConnectivityTestTrigger @Inject constructor(
    private val config: Config,
    private val analytics: Analytics,
    private val jsonParser: JsonParser,
    private val connectivityObserver: ConnectivityObserver,
    private val restApi: Lazy<RetrofitPathApi>,
    @NetworkCoroutineScope private val scope: Lazy<CoroutineScope>
) : Observer<ConfigEvent> {

    override fun onChanged(event: ConfigEvent) {
        if (event !is ConfigEvent.Update) {
            return
        }

        scope.get().launch {
            // The config is read when the coroutine runs, and a null test ends it without logging
            // anything.
            val connectivityTest = config.getConnectivityTest() ?: return@launch
            connectivityTest.urls.forEach { url ->
                if (!connectivityObserver.isNetworkAvailable()) {
                    logger().warn("Lost network connection while connectivity testing was in progress")
                    // Exits the whole coroutine, not just this URL: with three URLs and the
                    // network gone after the first, only one event is logged.
                    return@launch
                }

                // Skips strings that fail either URL parsing or URI conversion, then continues
                // with the next URL.
                if (runCatching { URL(url).toURI() }.isFailure) {
                    logger().warn("Invalid url in connectivity testing: '$url'")
                    return@forEach
                }

                val startTime = System.currentTimeMillis()
                val response = runCatching { restApi.get().getPath(url) }

                val responseBody = response.fold(
                    onSuccess = { OK_STATUS },
                    onFailure = { it.describeThrowable() }
                )
                // Wall-clock time covers failed requests too, so a request that throws after 10
                // seconds reports about 10000.
                val responseTimeMs = System.currentTimeMillis() - startTime

                // If serialization fails, the error is only logged; that URL gets no event and the
                // loop goes on.
                runCatching {
                    jsonParser.toJson(
                        ConnectivityTestAnalyticsEvent.Data::class.java,
                        ConnectivityTestAnalyticsEvent.Data(url, responseBody, responseTimeMs)
                    )
                }.onSuccess { json ->
                    analytics.logEventIfActive(
                        config,
                        ConnectivityTestAnalyticsEvent(json)
                    )
                }.onFailure {
                    logger().error("Exception while generating connectivity testing event", it)
                }
            }
        }
    }
}
