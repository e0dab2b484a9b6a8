package com.ixtenix.inventory.navidad.adapters

import backend.BackendServer
import com.ixtenix.felis.inventory.Inventory
import com.ixtenix.felis.inventory.waitUntil
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue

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
    val fields: Map<String, Any> = emptyMap()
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
fun startBackendWithAdUnits(units: Map<String, List<WaterfallEntry>>, selector: String? = null, loadEvery: Boolean = false): BackendServer {
    val source = Paths.get("stubs/backend/responses")
    val target = Files.createTempDirectory("responses")
    source.toFile().copyRecursively(target.toFile())
    val mapper = ObjectMapper()
    val adConfig = File(target.toFile(), "rest/nC/v1.json")
    val root = mapper.readTree(adConfig) as ObjectNode
    for (unit in root.path("nAC").path("aUs")) {
        val entries = units[unit.path("i").asText()] ?: continue
        val selectorNode = unit.path("aSCs")[0] as ObjectNode
        if (selector != null) selectorNode.put("i", selector)
        if (loadEvery) selectorNode.putArray("sCs").add("FINITE_ITERATION")
        val adapters = selectorNode.putArray("aACs")
        for (entry in entries) {
            adapters.addObject().put("aPI", entry.sdkId.lowercase()).put("sI", entry.sdkId).put("fI", entry.factory)
                .put("iBA", entry.iba).setAll<ObjectNode>(mapper.valueToTree<ObjectNode>(entry.fields + ("p" to entry.placement)))
        }
    }
    mapper.writeValue(adConfig, root)
    System.setProperty("backend.responses", target.toString())
    return BackendServer.start()
}

/**
 * Loads and shows the inventory's interstitial, then its rewarded ad, as the game does: the
 * interstitial closes through [interstitialProvider], the rewarded ad closes with the reward.
 */
fun assertFullScreenAdsShow(inventory: Inventory, interstitialProvider: String, rewarded: Boolean = true) {
    val interstitial = inventory.interstitial!!
    var loaded = false
    interstitial.load(onLoad = { loaded = true })
    waitUntil { loaded }
    var closedBy: String? = null
    assertTrue(interstitial.show(onClose = { provider, _ -> closedBy = provider }))
    waitUntil { closedBy != null }
    assertEquals(interstitialProvider, closedBy)
    if (!rewarded) return

    val rewardedAd = inventory.rewarded!!
    var rewardedLoaded = false
    rewardedAd.load(onLoad = { rewardedLoaded = true })
    waitUntil { rewardedLoaded }
    var reward: Boolean? = null
    assertTrue(rewardedAd.show(onClose = { _, completed -> reward = completed }))
    waitUntil { reward != null }
    assertEquals(true, reward)
}
