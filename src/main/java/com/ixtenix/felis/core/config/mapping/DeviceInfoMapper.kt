/*
 * Builds the optional DeviceInfo domain object from remote DeviceInfoData. The notification
 * setting and the display obstruction block are mapped separately. Text values are matched against
 * fixed uppercase keywords, and unknown or missing values fall back to a default enum value.
 * Obstruction rectangles are parsed from strings with Android's Rect, and entries that cannot be
 * parsed are dropped.
 */
package com.ixtenix.felis.core.config.mapping

import android.graphics.Rect
import com.ixtenix.felis.core.config.domain.DeviceInfo
import com.ixtenix.felis.core.config.domain.DisabledNotifications
import com.ixtenix.felis.core.config.domain.DisplayObstructionArea
import com.ixtenix.felis.core.config.domain.DisplayObstructionOrientation
import com.ixtenix.felis.core.config.domain.DisplayObstructions
import com.ixtenix.felis.core.config.dto.DeviceInfoData
import com.ixtenix.felis.core.config.dto.DisplayObstructionData
import com.ixtenix.felis.core.config.dto.DisplayObstructionsInfoData

/**
 * Yields null only when the receiver is null or both source fields are null. If only
 * disableNotificationsText is set, the result carries null displayObstructions.
 */
internal fun DeviceInfoData?.toDeviceInfo(): DeviceInfo? = when {
    this?.disableNotificationsText == null && this?.displayObstructionsInfoValue == null -> null
    else -> DeviceInfo(
        displayObstructions = toDisplayObstructions(),
        disabledNotifications = toDisabledNotifications()
    )
}

private fun DeviceInfoData?.toDisabledNotifications(): DisabledNotifications {
    val disabled = this?.disableNotificationsText
    // Matching is exact and case-sensitive, so null or any other text, such as "local", maps to
    // None just as "NONE" does.
    return when (disabled) {
        "NONE" -> DisabledNotifications.None
        "LOCAL" -> DisabledNotifications.Local
        "BACKEND" -> DisabledNotifications.Backend
        "ALL" -> DisabledNotifications.All
        else -> DisabledNotifications.None
    }
}

private fun DeviceInfoData?.toDisplayObstructions(): DisplayObstructions? {
    val displayObstructionsInfoData = this?.displayObstructionsInfoValue
    return if (displayObstructionsInfoData == null) {
        null
    } else {
        // An empty result becomes null, so no DisplayObstructions is built. This happens with an
        // empty list or when every rectangle fails to parse.
        val obstructionAreas =
            displayObstructionsInfoData.obstructionsList.toDisplayObstructionAreas()
                .takeIf { it.isNotEmpty() }
        // Obstructions that come from the remote config are marked as not retrieved from the SDK.
        obstructionAreas?.let {
            DisplayObstructions(
                orientation = displayObstructionsInfoData.orientationText.toDisplayObstructionOrientation(),
                obstructions = obstructionAreas,
                isRetrievedFromSdk = false,
                isOverrideSdkApi = displayObstructionsInfoData.overrideApiFlag
            )
        }
    }
}

private fun List<DisplayObstructionData>.toDisplayObstructionAreas(): List<DisplayObstructionArea> {
    return mutableListOf<DisplayObstructionArea>().also { areaList ->
        forEach {
            // Rect.unflattenFromString expects the "left top right bottom" form and returns null
            // otherwise. Malformed entries are therefore skipped, and the input order of the rest
            // is kept.
            val mappedObstructionArea = Rect.unflattenFromString(it.rectangleText)
                ?.let { rectangle -> DisplayObstructionArea(rectangle, it.transparentValue) }
            mappedObstructionArea?.let { area -> areaList.add(area) }
        }
    }
}

/**
 * Text that is unrecognised or cased differently falls back to Portrait.
 */
private fun String.toDisplayObstructionOrientation(): DisplayObstructionOrientation {
    return when (this) {
        "PORTRAIT" -> DisplayObstructionOrientation.Portrait
        "PORTRAIT_UPSIDE_DOWN" -> DisplayObstructionOrientation.PortraitUpsideDown
        "LANDSCAPE_LEFT" -> DisplayObstructionOrientation.LandscapeLeft
        "LANDSCAPE_RIGHT" -> DisplayObstructionOrientation.LandscapeRight
        else -> DisplayObstructionOrientation.Portrait
    }
}
