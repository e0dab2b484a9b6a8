/*
 * Builds the Ads domain model from remote config, tolerating null at every level. Interstitial
 * settings come first from the popup entry whose id equals "Interstitial" ignoring case, then from
 * the nested adConfig values, then from fixed defaults. Second counts become milliseconds through
 * toMillis.
 */
package com.ixtenix.felis.core.config.mapping

import com.ixtenix.felis.core.config.domain.Ads
import com.ixtenix.felis.core.config.domain.Interstitial
import com.ixtenix.felis.core.config.domain.Rewarded
import com.ixtenix.felis.core.config.domain.Transition
import com.ixtenix.felis.core.config.dto.RemoteConfigData
import java.util.concurrent.TimeUnit

fun RemoteConfigData?.toAds(): Ads {
    // When several entries match, firstOrNull takes the first.
    val interstitialExt = this?.extData?.popupSettingsList?.firstOrNull {
        it.id.equals("Interstitial", ignoreCase = true)
    }

    return Ads(
        soomlaTrackingAppId = this?.adConfig?.soomlaTrackingAppId,
        interstitial = Interstitial(
            loadFailDelay = this?.adConfig?.interstitialRestartWaterfallTimeoutSeconds.toMillis() ?: TimeUnit.MINUTES.toMillis(2),
            firstRunDelay = (interstitialExt?.firstStartSilenceDuration ?: this?.adConfig?.adConfig?.interstitialInitialSilenceTimeSecs).toMillis() ?: TimeUnit.MINUTES.toMillis(2),
            initialWaitSessions = interstitialExt?.startSilenceSessionCount ?: this?.adConfig?.adConfig?.interstitialInitialSilenceSessions ?: 0,
            sessionStartLoadDelay = interstitialExt?.prepareSessionDuration?.toMillis() ?: this?.adConfig?.adConfig?.interstitialPreloadTimeoutsSecs.takeIf { it?.size == 2 }?.first().toMillis() ?: 0,
            nextLoadDelay = interstitialExt?.prepareSilenceDuration?.toMillis() ?: this?.adConfig?.adConfig?.interstitialPreloadTimeoutsSecs.takeIf { it?.size == 2 }?.last().toMillis() ?: 0,
            sessionStartShowDelay = interstitialExt?.showSessionDuration?.toMillis() ?: this?.adConfig?.adConfig?.interstitialTimeoutsSecs.takeIf { it?.size == 2 }?.first().toMillis() ?: 0,
            nextShowDelay = interstitialExt?.showSilenceDuration?.toMillis() ?: this?.adConfig?.adConfig?.interstitialTimeoutsSecs.takeIf { it?.size == 2 }?.last().toMillis() ?: 0,
            validTransitionList = (interstitialExt?.validTransitionList ?: this?.adConfig?.adConfig?.validTransitionList).orEmpty().filterNotNull().map {
                Transition(
                    from = it.from,
                    to = it.to
                )
            }
        ),
        rewarded = Rewarded(
            loadFailDelay = this?.adConfig?.videoRestartWaterfallTimeoutSeconds.toMillis() ?: TimeUnit.MINUTES.toMillis(2)
        )
    )
}

/**
 * Converts a count in timeUnit, seconds by default, to milliseconds, truncating through toLong so
 * 2.7 seconds becomes 2000; null stays null so callers can chain a default with ?:.
 */
fun Number?.toMillis(timeUnit: TimeUnit = TimeUnit.SECONDS): Long? {
    return this?.let { timeUnit.toMillis(it.toLong()) }
}
