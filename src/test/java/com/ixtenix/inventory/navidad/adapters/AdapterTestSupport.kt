package com.ixtenix.inventory.navidad.adapters

import backend.BackendServer
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths

/**
 * One entry of an ad config waterfall: the network's sdk id, its factory implementation and its
 * placement settings.
 */
data class WaterfallEntry(val sdkId: String, val placement: Map<String, Any>, val factory: String = "DEFAULT")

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
            .put("iBA", true).set<ObjectNode>("p", mapper.valueToTree(entry.placement))
    }
    mapper.writeValue(adConfig, root)
    System.setProperty("backend.responses", target.toString())
    return BackendServer.start()
}
