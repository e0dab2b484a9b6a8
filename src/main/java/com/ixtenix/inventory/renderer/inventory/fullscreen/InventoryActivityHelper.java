/*
 * Keeps a static, process-wide registry from placement id to the controller and listener pair that
 * a fullscreen activity needs, because the launching Intent carries only the id string.
 */
package com.ixtenix.inventory.renderer.inventory.fullscreen;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class InventoryActivityHelper {

    private static Logger log = LoggerFactory.getLogger("O7InvRen");

    final static String INTENT_PLACEMENT_ID_EXTRA_STRING = "intentPlacementIdExtraString";

    /**
     * Adding an id that is already present replaces its entry; looking up an unknown or removed id
     * returns null.
     */
    private static Map<String, InventoryFullscreenContext> inventoryFullscreenContextMap = new HashMap<>();

    static void addInventoryFullscreenContext(String placementId, InventoryFullscreenContext inventoryFullscreenContext) {
        log.debug("addInventoryFullscreenContext - placementId = {}", placementId);
        inventoryFullscreenContextMap.put(placementId, inventoryFullscreenContext);
    }

    static InventoryFullscreenContext getInventoryFullscreenContext(String placementId) {
        log.debug("getInventoryFullscreenContext - placementId = {}", placementId);
        return inventoryFullscreenContextMap.get(placementId);
    }

    static void destroy(String placementId) {
        log.debug("destroy - placementId = {}", placementId);
        inventoryFullscreenContextMap.remove(placementId);
    }

}
