package com.ixtenix.felis.core.config.mapping

import com.ixtenix.felis.core.config.domain.Ads
import com.ixtenix.felis.core.config.domain.Interstitial
import com.ixtenix.felis.core.config.domain.Rewarded
import com.ixtenix.felis.core.config.domain.Transition
import com.ixtenix.felis.core.config.dto.RemoteConfigData
import java.util.concurrent.TimeUnit

/**
 * Safe on a null receiver; every field then falls back to its default, such as two minutes for the
 * restart timeouts.
 */
fun RemoteConfigData?.toAds(): Ads {
    // The popup settings entry matched case-insensitively by identifier takes priority over the
    // legacy adConfig values.
    val interstitialExt = this?.extData?.popupSettingsList?.firstOrNull {
        it.identifier.equals("Interstitial", ignoreCase = true)
    }

    // Timeout pairs are used only when the list holds exactly two entries, first for session
    // duration and last for silence; e.g. [30, 60] gives 30000 and 60000 ms, while any other size
    // gives 0.
    return Ads(
        soomlaTrackingAppId = this?.adConfig?.soomlaTrackingAppIdAlias,
        interstitial = Interstitial(
            restartTimeoutMillis = this?.adConfig?.interstitialRestartWaterfallTimeoutSecondsAlias.toMillis() ?: TimeUnit.MINUTES.toMillis(2),
            initialSilenceDurationMillis = (interstitialExt?.startSilenceDuration ?: this?.adConfig?.adConfigAlias?.interstitialInitialSilenceTimeSecsAlias).toMillis() ?: TimeUnit.MINUTES.toMillis(2),
            initialSilenceSessionCount = interstitialExt?.startSilenceSessionCount ?: this?.adConfig?.adConfigAlias?.interstitialInitialSilenceSessionsAlias ?: 0,
            prepareSessionDurationMillis = interstitialExt?.prepareSessionDuration?.toMillis() ?: this?.adConfig?.adConfigAlias?.interstitialPreloadTimeoutsSecsAlias.takeIf { it?.size == 2 }?.first().toMillis() ?: 0,
            prepareSilenceDurationMillis = interstitialExt?.prepareSilenceDuration?.toMillis() ?: this?.adConfig?.adConfigAlias?.interstitialPreloadTimeoutsSecsAlias.takeIf { it?.size == 2 }?.last().toMillis() ?: 0,
            showSessionDurationMillis = interstitialExt?.showSessionDuration?.toMillis() ?: this?.adConfig?.adConfigAlias?.interstitialTimeoutsSecsAlias.takeIf { it?.size == 2 }?.first().toMillis() ?: 0,
            showSilenceDurationMillis = interstitialExt?.showSilenceDuration?.toMillis() ?: this?.adConfig?.adConfigAlias?.interstitialTimeoutsSecsAlias.takeIf { it?.size == 2 }?.last().toMillis() ?: 0,
            movesWhitelist = (interstitialExt?.transitions ?: this?.adConfig?.adConfigAlias?.validTransitionListAlias).orEmpty().map {
                // With no transitions from either source the whitelist is empty, not null.
                Transition(
                    fromAppId = it.fromAlias,
                    toAppId = it.toAlias
                )
            }
        ),
        rewarded = Rewarded(
            restartTimeoutMillis = this?.adConfig?.videoRestartWaterfallTimeoutSecondsAlias.toMillis() ?: TimeUnit.MINUTES.toMillis(2)
        )
    )
}

/**
 * Seconds by default; fractional values are truncated by toLong, so 1.9 becomes 1000 ms. Null
 * input yields null, so callers can chain an elvis default.
 */
fun Number?.toMillis(timeUnit: TimeUnit = TimeUnit.SECONDS): Long? {
    return this?.let { timeUnit.toMillis(it.toLong()) }
}
