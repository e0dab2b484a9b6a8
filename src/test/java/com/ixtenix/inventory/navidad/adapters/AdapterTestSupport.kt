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
 * placement settings and whether it is an interest-based (IBA) adapter.
 */
data class WaterfallEntry(val sdkId: String, val placement: Map<String, Any>, val factory: String = "DEFAULT", val iba: Boolean = true)

/**
 * Starts the backend stand-in with its own answers, except that the ad config's default
 * interstitial and rewarded (video) waterfalls hold only the given networks.
 */
fun startBackendWithWaterfalls(interstitial: WaterfallEntry, video: WaterfallEntry): BackendServer {
    val source = Paths.get("stubs/backend/responses")
    val target = Files.createTempDirectory("responses")
    source.toFile().copyRecursively(target.toFile())
    val mapper = ObjectMapper()
    val adConfig = File(target.toFile(), "rest/nC/v1.json")
    val root = mapper.readTree(adConfig) as ObjectNode
    for (unit in root.path("nAC").path("aUs")) {
        val entry = when (unit.path("i").asText()) {
            "default_interstitial" -> interstitial
            "default_video" -> video
            else -> continue
        }
        (unit.path("aSCs")[0] as ObjectNode).putArray("aACs").addObject().put("aPI", entry.sdkId.lowercase()).put("sI", entry.sdkId).put("fI", entry.factory)
            .put("iBA", entry.iba).set<ObjectNode>("p", mapper.valueToTree(entry.placement))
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
