/*
 * Sends a player id through FunNetworks.sendPlayerIdToBe to the local backend server and checks
 * the request it recorded: a single PUT to the register path whose query carries the id as eUId
 * and a signature s.
 */
package com.ixtenix.funnetworks

import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FunNetworksTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = startBackendStandIn()
    }

    @After
    fun stop() = stopBackendStandIn(server)

    @Test
    fun sendsTheSignedPlayerIdToTheRegisterPath() {
        assertTrue(FunNetworks.sendPlayerIdToBe(RuntimeEnvironment.getApplication(), "player-7"))

        val request = server.requests("/rest/register/external/v1/users").single()
        assertEquals("PUT", request.method)
        assertTrue(request.query, request.query.contains("eUId=player-7"))
        // The s field must stand whole in the query, bounded by its start, its end or "&", and
        // hold exactly 40 lowercase hex digits.
        assertTrue(request.query, Regex("(^|&)s=[0-9a-f]{40}(&|$)").containsMatchIn(request.query))
    }
}
