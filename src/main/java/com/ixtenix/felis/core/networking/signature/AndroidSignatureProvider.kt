/*
 * Signs requests with the SHA-1 hex of the uid, the timestamp and a magic string taken from string
 * resources. A non-empty default magic resource is read once, lazily, and then overrides every
 * type. Without it, Custom types supply their own magic and every other type loads its own
 * per-type resource.
 */
package com.ixtenix.felis.core.networking.signature

import android.content.Context
import androidx.annotation.StringRes
import com.ixtenix.felis.core.R
import com.ixtenix.felis.core.util.Sha1Utils
import javax.inject.Inject

internal class AndroidSignatureProvider @Inject constructor(
    private val context: Context,
) : SignatureProvider {

    private val defaultSignatureMagic by lazy { loadStringOrNull(R.string.felis_signature_magic) }

    private fun loadStringOrNull(@StringRes resourceId: Int) = context.getString(resourceId).takeIf { it.isNotEmpty() }

    override fun getSignature(type: SignatureType, uid: String, timeStamp: Long): String {
        return getSignature(getSignatureMagic(type), uid, timeStamp)
    }

    override fun getSignature(signatureMagic: String, uid: String, timeStamp: Long): String {
        // Concatenation order matters: uid "a", timestamp 5 and magic "m" hash the text "a5m".
        return Sha1Utils.sha1Hex(uid + timeStamp + signatureMagic)
    }

    // by resourceId will fail for every SignatureType.Custom
    override fun getSignatureMagic(type: SignatureType): String {
        // While the default resource is non-empty, any magic a Custom type carries is ignored.
        return defaultSignatureMagic ?: run {
            val signatureType = if (type is SignatureType.Custom) {
                type.signatureMagic
            } else {
                loadStringOrNull(type.resourceId)
            }
            // An empty per-type resource reaches this check as null and throws
            // IllegalStateException.
            checkNotNull(signatureType) { "Signature magic is null" }
        }
    }
}
