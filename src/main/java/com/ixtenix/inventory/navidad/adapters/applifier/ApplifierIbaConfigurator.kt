/*
 * Writes Unity Ads metadata that sets mixed privacy mode and the non-behavioral flag.
 */
package com.ixtenix.inventory.navidad.adapters.applifier

import android.app.Activity
import com.unity3d.ads.metadata.MetaData

class ApplifierIbaConfigurator {

    private val PRIVACY_MODE = "privacy.mode"
    private val BEHAVIOUR_MODE = "user.nonbehavioral"

    fun setPrivacy(activity: Activity, iba: Boolean) {
        val metaData = MetaData(activity.applicationContext)
        metaData[PRIVACY_MODE] = "mixed"
        // Inverted: an iba value of true stores non-behavioral as false.
        metaData[BEHAVIOUR_MODE] = !iba
        metaData.commit()
    }
}
