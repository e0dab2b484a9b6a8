/*
 * Serializes display obstructions and a safe area into one JSON string for an engine callback.
 * Orientation goes through a private code mapping, each obstruction becomes an entry in an array,
 * and the safe area supplies its own JSON.
 */
package com.ixtenix.funnetworks.extensions

import com.ixtenix.felis.core.config.domain.DisplayObstructionOrientation
import com.ixtenix.felis.core.config.domain.DisplayObstructions
import com.ixtenix.funnetworks.ui.obstructions.DisplaySafeArea
import com.ixtenix.funnetworks.util.Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * If a JSONException occurs, it is logged and the partially filled object is still returned as a
 * string, so callers never receive the exception.
 */
fun DisplayObstructions.toEngineCallbackJson(safeArea: DisplaySafeArea): String {
    return JSONObject().apply {
        try {
            put("orientation", this@toEngineCallbackJson.orientation.getCode())
            val obstructionsJson = JSONArray()
            // The array is attached while still empty. Entries added later still appear because
            // the object keeps the same array reference.
            put("obstructions", obstructionsJson)
            this@toEngineCallbackJson.obstructions.forEach { (rect, isTransparent) ->
                obstructionsJson.put(
                    JSONObject().apply {
                        put("x", rect.left)
                        put("y", rect.top)
                        // Size comes from the rectangle's edges; for example, left 10 and right 50
                        // give a width of 40.
                        put("width", rect.width())
                        put("height", rect.height())
                        put("transparent", isTransparent)
                    }
                )
            }
            put("safeArea", safeArea.createJson())
        } catch (e: JSONException) {
            Logger.error("Failed creating display obstructions info JSON", e)
        }
    }.toString()
}

/**
 * The when has no else branch, so adding an orientation without a code here fails to compile.
 */
private fun DisplayObstructionOrientation.getCode(): String = when (this) {
    DisplayObstructionOrientation.Portrait -> "portrait"
    DisplayObstructionOrientation.PortraitUpsideDown -> "portraitUpsideDown"
    DisplayObstructionOrientation.LandscapeLeft -> "landscapeLeft"
    DisplayObstructionOrientation.LandscapeRight -> "landscapeRight"
}
