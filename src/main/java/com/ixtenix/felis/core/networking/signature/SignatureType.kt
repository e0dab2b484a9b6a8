/*
 * Selects the string resource that holds the signature magic for each kind of request. Each object
 * carries only its resource id.
 */
package com.ixtenix.felis.core.networking.signature

import androidx.annotation.StringRes
import com.ixtenix.felis.core.R

sealed class SignatureType(@StringRes internal val resourceId: Int) {

    /**
     * The -1 id is never loaded, because the provider reads this class's own magic string before
     * it would look up a resource.
     */
    class Custom(internal val signatureMagic: String) : SignatureType(-1)
    object Iap : SignatureType(R.string.felis_legacy_signature_magic_iap)
    object PushNotification : SignatureType(R.string.felis_legacy_signature_magic_push_notification)
    object Event : SignatureType(R.string.felis_legacy_signature_magic_event)
    object PlayerId : SignatureType(R.string.felis_legacy_signature_magic_player_id)
    object Exception : SignatureType(R.string.felis_legacy_signature_magic_exception)
    object UserSupport : SignatureType(R.string.felis_legacy_signature_magic_user_support)
    object RemoteConfig : SignatureType(R.string.felis_legacy_signature_magic_remote_config)
    object LegacyAdjuster : SignatureType(R.string.felis_legacy_signature_magic_legacy_adjuster)
    object Heartbeat : SignatureType(R.string.felis_legacy_signature_magic_heartbeat)
    object JwVideoGallery : SignatureType(R.string.felis_legacy_signature_magic_jw_video_gallery)
}
