/*
 * Runs the core networking stack under Robolectric against a BackendServer that is started fresh
 * for each test and records every request it receives. Setup starts the server, points the core at
 * it through pointFelisCoreAt, and creates TestMainActivity before any test touches
 * FelisCoreComponent. Teardown clears the service discovery URL override before it stops the
 * server, so no later test keeps this server's address. The tests check the query of the signed
 * fetch, a cache hit and a stale fallback in the caching client, and the null that the JSON parser
 * gives for bad input.
 */
package com.ixtenix.felis.core.networking

import backend.BackendServer
import com.ixtenix.felis.core.TestMainActivity
import com.ixtenix.felis.core.awaitWithMainLooper
import com.ixtenix.felis.core.pointFelisCoreAt
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.networking.client.RetrofitTask
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import retrofit2.Call
import retrofit2.http.GET

/**
 * Built through component.retrofit in the tests below; server.requests counts its two paths
 * separately.
 */
interface CachedTestApi {
    @GET("rest/test/cached")
    fun get(): Call<ResponseBody>

    @GET("rest/test/fallback")
    fun getFallback(): Call<ResponseBody>
}

@RunWith(RobolectricTestRunner::class)
class NetworkingServicesTest {

    private lateinit var server: BackendServer
    private val component get() = FelisCoreComponent.getInstance()

    @Before
    fun pointTheAppAtTheStandIn() {
        server = BackendServer.start()
        pointFelisCoreAt(server)
        // The activity is created after pointFelisCoreAt, so it starts with the core already aimed
        // at this server.
        Robolectric.buildActivity(TestMainActivity::class.java).create()
    }

    @After
    fun stop() {
        component.serviceDiscovery.urlOverrideDelegate = null
        server.stop()
    }

    @Test
    fun signedFetchReachesTheAppBackendWithTheCommonParams() {
        val body = awaitWithMainLooper {
            component.externalNetworkingService.fetch(
                ExternalNetworkingService.RequestType.GET, "rest/test/ping", null,
                mapOf("q" to "1"), emptyMap(), "magic"
            ).reader().readText()
        }

        assertEquals("{}", body.trim())
        // single() also fails the test if the fetch reached the path more than once.
        val query = server.requests("/rest/test/ping").single().query
        assertTrue(query, query.contains("q=1"))
        assertTrue(query, query.contains("u=test-uid"))
        // s must be exactly 40 lowercase hex digits and a whole parameter; the anchors reject a
        // match inside another key or a longer value.
        assertTrue(query, Regex("(^|&)s=[0-9a-f]{40}(&|$)").containsMatchIn(query))
    }

    @Test
    fun cachingClientAnswersARepeatedRequestFromItsCache() {
        val api = component.retrofit.create(CachedTestApi::class.java)
        val params = component.commonQueryParamsProvider
        repeat(2) {
            awaitWithMainLooper {
                // A maxCacheTime of 60_000 lets the second run be answered from the cache, so the
                // server sees one request, not two.
                component.httpClient.execute(RetrofitTask(api.get(), params), Any::class.java) { maxCacheTime = 60_000 }
            }
        }

        assertEquals(1, server.requests("/rest/test/cached").size)
    }

    @Test
    fun cachingClientFallsBackToTheCachedAnswerWhenTheBackendIsDown() {
        val api = component.retrofit.create(CachedTestApi::class.java)
        val params = component.commonQueryParamsProvider
        awaitWithMainLooper { component.httpClient.execute(RetrofitTask(api.getFallback(), params), Any::class.java) }
        // With the server stopped, the second call fails at the network, and only fallbackToCache
        // can still produce a response.
        server.stop()

        val response = awaitWithMainLooper {
            component.httpClient.execute(RetrofitTask(api.getFallback(), params), Any::class.java) { fallbackToCache = true }
        }

        // The answer must come back marked stale, because its only source is the copy cached by
        // the first call.
        assertTrue(response.isStale)
    }

    @Test
    fun jsonParserAnswersNullForMalformedJson() {
        // Truncated JSON makes fromJson return null rather than throw into the test.
        assertNull(component.jsonParser.fromJson(Any::class.java, "{\"a\": "))
    }
}
