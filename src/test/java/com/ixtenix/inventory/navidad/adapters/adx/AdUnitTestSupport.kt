package com.ixtenix.inventory.navidad.adapters.adx

import backend.BackendServer
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths

/**
 * Starts the backend stand-in with its own answers, except that the ad config's unit [unitId] is
 * selected by [selectorId] over the given adapter configs (ad config JSON keys: aPI, sI, fI, p, ext…).
 */
fun startBackendWithAdUnit(unitId: String, selectorId: String, vararg adapters: Map<String, Any>): BackendServer {
    val target = Files.createTempDirectory("responses")
    Paths.get("stubs/backend/responses").toFile().copyRecursively(target.toFile())
    val mapper = ObjectMapper()
    val adConfig = File(target.toFile(), "rest/nC/v1.json")
    val root = mapper.readTree(adConfig) as ObjectNode
    val unit = root.path("nAC").path("aUs").first { it.path("i").asText() == unitId }
    val selector = unit.path("aSCs")[0] as ObjectNode
    selector.put("i", selectorId)
    selector.set<ObjectNode>("aACs", mapper.valueToTree(adapters.toList()))
    mapper.writeValue(adConfig, root)
    System.setProperty("backend.responses", target.toString())
    return BackendServer.start()
}
