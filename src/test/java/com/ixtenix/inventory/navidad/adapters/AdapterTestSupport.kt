package com.ixtenix.inventory.navidad.adapters

import android.net.ConnectivityManager
import backend.BackendServer
import com.fasterxml.jackson.databind.JsonNode
import com.ixtenix.felis.inventory.Inventory
import com.ixtenix.felis.inventory.InventoryTestActivity
import com.ixtenix.felis.inventory.showUntilClosed
import com.ixtenix.felis.inventory.startAppAt
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.util.ReflectionHelpers

/**
 * One entry of an ad config waterfall: the network's sdk id, its factory implementation, its
 * placement settings, whether it is an interest-based (IBA) adapter, and further adapter fields
 * of the config (e.g. "ext", "cCT").
 */
data class WaterfallEntry(
    val sdkId: String,
    val placement: Map<String, Any>,
    val factory: String = "DEFAULT",
    val iba: Boolean = true,
    val fields: Map<String, Any> = emptyMap(),
    val providerId: String = sdkId.lowercase()
)

/**
 * The header-bidding loader of a waterfall: an RTB adapter asking the stand-in's bid server
 * (rtb/[bidder]) for a bid of [bidderName], which the adapter [providerId] then loads.
 */
fun headerBiddingEntry(bidder: String, bidderName: String, providerId: String) = WaterfallEntry(
    "O7", emptyMap(), factory = "hb", providerId = "o7hb", fields = mapOf(
        "cCT" to "html",
        "ext" to mapOf(
            "rSU" to "{{baseUrl}}/rtb/$bidder",
            "bR" to emptyMap<String, Any>(),
            "vPs" to 600,
            "bCs" to mapOf(bidder to mapOf("n" to bidderName, "rPAAIs" to listOf(providerId)))
        )
    )
)

/**
 * Starts the backend stand-in with its own answers, except that the ad config's default
 * interstitial and rewarded (video) waterfalls hold only the given networks.
 */
fun startBackendWithWaterfalls(interstitial: WaterfallEntry, video: WaterfallEntry): BackendServer =
    startBackendWithAdUnits(mapOf("default_interstitial" to listOf(interstitial), "default_video" to listOf(video)))

/**
 * Starts the backend stand-in with its own answers, except that the waterfalls of the named ad
 * units hold only the given networks, in order. With [selector] the units use that ad selector
 * (e.g. "hb_waterfall"); with [loadEvery] they stop only after one iteration over all their
 * networks, so that every one of them loads.
 */
fun startBackendWithAdUnits(units: Map<String, List<WaterfallEntry>>, selector: String? = null, loadEvery: Boolean = false): BackendServer =
    startBackendWithAdapters(units.mapValues { (_, entries) ->
        entries.map { mapOf("aPI" to it.providerId, "sI" to it.sdkId, "fI" to it.factory, "iBA" to it.iba) + it.fields + ("p" to it.placement) }
    }, selector, loadEvery)

/**
 * As [startBackendWithAdUnits], with the adapter configs as the ad config holds them (JSON keys:
 * aPI, sI, fI, p, ext…).
 */
fun startBackendWithAdapters(units: Map<String, List<Map<String, Any>>>, selector: String? = null, loadEvery: Boolean = false): BackendServer {
    // The relative path resolves against the test run's working directory. Edits go to a temporary
    // copy, so the stub responses stay untouched.
    val source = Paths.get("stubs/backend/responses")
    val target = Files.createTempDirectory("responses")
    source.toFile().copyRecursively(target.toFile())
    val mapper = ObjectMapper()
    val adConfig = File(target.toFile(), "rest/nC/v1.json")
    val root = mapper.readTree(adConfig) as ObjectNode
    // A missing "nAC" or "aUs" iterates as empty. Units not named in units keep their stub
    // waterfalls.
    for (unit in root.path("nAC").path("aUs")) {
        val adapters = units[unit.path("i").asText()] ?: continue
        // Only a unit's first selector config is changed. Each named unit must have one, or the
        // cast fails.
        val selectorNode = unit.path("aSCs")[0] as ObjectNode
        if (selector != null) selectorNode.put("i", selector)
        // Replaces any existing stop conditions with FINITE_ITERATION alone.
        if (loadEvery) selectorNode.putArray("sCs").add("FINITE_ITERATION")
        // The unit's adapters are replaced wholesale, in the given order.
        selectorNode.set<ObjectNode>("aACs", mapper.valueToTree(adapters))
    }
    mapper.writeValue(adConfig, root)
    System.setProperty("backend.responses", target.toString())
    return BackendServer.start()
}

/** As [startAppAt], the active network named by its type, as a device's is and a bid request tells. */
fun startAppForBiddingAt(server: BackendServer): InventoryTestActivity {
    val activity = startAppAt(server)
    val network = activity.getSystemService(ConnectivityManager::class.java).activeNetworkInfo!!
    // Robolectric's network info gets the name of its type, e.g. "WIFI" for TYPE_WIFI.
    ReflectionHelpers.setField(network, "mTypeName", ConnectivityManager.getNetworkTypeName(network.type))
    return activity
}

/** The first impression of each bid request the stand-in's bid server (rtb/[bidder]) got, at least one. */
fun BackendServer.bidImpressions(bidder: String): List<JsonNode> {
    val bidRequests = requests("/rtb/$bidder")
    assertTrue(bidRequests.isNotEmpty())
    // Only the first impression of each request is kept. A request without "imp" gives null.
    return bidRequests.map { ObjectMapper().readTree(it.body).path("imp")[0] }
}

/**
 * Loads and shows the inventory's interstitial, then its rewarded ad, as the game does: the
 * interstitial closes through [interstitialProvider], the rewarded ad closes with the reward.
 */
fun assertFullScreenAdsShow(inventory: Inventory, interstitialProvider: String, rewarded: Boolean = true) {
    // first is the provider that closed the ad, and second tells whether the reward was granted.
    assertEquals(interstitialProvider, showUntilClosed(inventory.interstitial!!).first)
    // Without rewarded, only the interstitial is checked.
    if (!rewarded) return
    assertEquals(true, showUntilClosed(inventory.rewarded!!).second)
}
