/*
 * Shows, hides or opens a debug panel supplied by the ad object held inside an Inventory, using
 * reflection throughout. drawNavidAdDebugView reads a boolean preference whose key is itself a
 * string resource looked up by name, then calls addNavidAdDebugView on true or
 * removeNavidAdDebugView on false. The ad object is read from Inventory's field o7Ads, and its
 * createDebugViewGroup or openSettings method is found by name and invoked. The panel carries a
 * view tag in the activity's content frame, which is how adding skips a duplicate and removal
 * finds it. Several lookups use runCatching, so failures come back as null instead of throwing.
 */
package com.ixtenix.sabretooth.navidad.debug.legacy

import android.app.Activity
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixtenix.felis.inventory.Inventory
import com.ixtenix.inventory.api.core.AdUnits
import java.lang.reflect.Method

@Deprecated(message = "Support for NavidAd debug options will be removed and has to be provided by the NavidAd library itself")
object NavidadDebugUtil {

    private const val inventoryDebugLayoutTag = "inventory_debug_layout_tag"

    /**
     * Returns null when the resource or preference lookup fails, so neither add nor remove runs;
     * otherwise it returns the result of the chosen branch.
     */
    fun drawNavidAdDebugView(inventory: Inventory, activity: Activity): Unit? {
        return runCatching {
            // The resource is resolved by name at runtime; if it is absent, getIdentifier gives 0,
            // getString then throws, and runCatching turns that into null.
            val mode = activity.resources.getIdentifier("inventory_debug_buttons_switch_key", "string", activity.packageName)
            val buttonsEnabled = activity.resources.getString(mode)
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
            // Defaults to false, so a preference that was never set removes the panel.
            sharedPreferences.getBoolean(buttonsEnabled, false)
        }.getOrNull()?.let { showDebugInventoryButtons ->
            when (showDebugInventoryButtons) {
                true -> addNavidAdDebugView(inventory, activity)
                false -> removeNavidAdDebugView(activity)
            }
        }
    }

    fun openNavidAdDebugMenu(inventory: Inventory, activity: Activity) {
        // Null when the field cannot be read, in which case nothing happens.
        val o7AdsObj = getNavidAdObject(inventory)
        o7AdsObj?.let {
            //open navidAd settings menu
            val methods = o7AdsObj.javaClass.declaredMethods
            var openSettingsMethod: Method? = null
            for (method in methods) {
                // Only methods declared on the runtime class itself are searched; the first
                // openSettings taking one parameter is used, and the activity is passed as that
                // argument.
                if (method.name == "openSettings" && method.parameterTypes.size == 1) {
                    openSettingsMethod = method
                    break
                }
            }
            openSettingsMethod?.invoke(o7AdsObj, activity)
        }
    }

    private fun getNavidAdObject(inventory: Inventory): Any? {
        return runCatching {
            // getDeclaredField looks only at Inventory's runtime class, not its superclasses;
            // setting isAccessible allows a private field to be read.
            val o7Ads = inventory.javaClass.getDeclaredField("o7Ads")
            o7Ads.isAccessible = true
            o7Ads.get(inventory)
        }.getOrNull()
    }

    private fun addNavidAdDebugView(inventory: Inventory, activity: Activity): Unit? {
        val o7AdsObj = getNavidAdObject(inventory)
        return o7AdsObj?.let {
            val content = activity.findViewById<FrameLayout>(android.R.id.content)
            // The tag check keeps repeated calls from stacking several panels.
            if (content.findViewWithTag<View>(inventoryDebugLayoutTag) == null) {
                // Maps from ad unit to the callback object read from each ad's superclass field; a
                // value is null when that field cannot be read.
                val loadCallbacks = mutableMapOf(
                    AdUnits.DEFAULT_INTERSTITIAL to getNavidAdDebugCallback("loadCallback", inventory.interstitial, inventory.interstitial!!.javaClass),
                    AdUnits.DEFAULT_REWARDED to getNavidAdDebugCallback("loadCallback", inventory.rewarded, inventory.rewarded!!.javaClass)
                )
                val showCallbacks = mutableMapOf(
                    AdUnits.DEFAULT_INTERSTITIAL to getNavidAdDebugCallback("showCallback", inventory.interstitial, inventory.interstitial!!.javaClass),
                    AdUnits.DEFAULT_REWARDED to getNavidAdDebugCallback("showCallback", inventory.rewarded, inventory.rewarded!!.javaClass)
                )
                val methods = o7AdsObj.javaClass.declaredMethods
                var createDebugViewGroupMethod: Method? = null
                for (method in methods) {
                    // Matches on name alone, so the first createDebugViewGroup found is used
                    // whatever its parameters; it is invoked with the activity and both maps.
                    if (method.name == "createDebugViewGroup") {
                        createDebugViewGroupMethod = method
                        break
                    }
                }
                val debugViewGroup: ViewGroup? = (createDebugViewGroupMethod?.invoke(o7AdsObj, activity, loadCallbacks, showCallbacks)) as ViewGroup?
                if (debugViewGroup != null) {
                    val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    // Margins are in pixels: 10 on the left and 250 on the top.
                    params.setMargins(10, 250, 0, 0)
                    debugViewGroup.layoutParams = params
                    // This tag is what the duplicate check above and removeNavidAdDebugView search
                    // for.
                    debugViewGroup.tag = inventoryDebugLayoutTag
                    content.addView(debugViewGroup)
                }
            }
            // Unit is returned whenever the ad object exists, even if no panel was added, so null
            // only means the ad object was missing.
            Unit
        }
    }

    private fun removeNavidAdDebugView(activity: Activity): Unit? {
        return runCatching {
            val content = activity.findViewById<FrameLayout>(android.R.id.content)
            val viewGroup: ViewGroup? = content.findViewWithTag(inventoryDebugLayoutTag)
            content.removeView(viewGroup)
        }.getOrNull()
    }

    /**
     * Reads the field named callbackName from the direct superclass of clazz, using inventory as
     * the instance; null if there is no superclass, the field is absent or access fails.
     */
    private fun <T> getNavidAdDebugCallback(callbackName: String, inventory: T?, clazz: Class<out T>): Any? {
        return runCatching {
            clazz.superclass?.getDeclaredField(callbackName)?.apply {
                isAccessible = true
            }?.get(inventory)
        }.getOrNull()
    }

}
