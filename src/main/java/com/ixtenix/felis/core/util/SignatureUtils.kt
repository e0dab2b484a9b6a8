/*
 * Returns SHA-1 hex hashes of an installed package's signing certificates, choosing the
 * signing-info path from API 28 or the older signatures path below it. Errors, such as an unknown
 * package, are logged rather than thrown and never reach the caller. The result keeps the order of
 * the platform's arrays.
 */
package com.ixtenix.felis.core.util

import android.content.Context
import android.content.pm.PackageManager.GET_SIGNATURES
import android.content.pm.PackageManager.GET_SIGNING_CERTIFICATES
import android.content.pm.Signature
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import androidx.annotation.RequiresApi
import com.ixtenix.felis.base.utils.logger

object SignatureUtils {

    fun getSignatures(context: Context, packageName: String): List<String> =
        if (SDK_INT >= Build.VERSION_CODES.P) {
            getSignaturesApi28(context, packageName)
        } else {
            getSignaturesLegacy(context, packageName)
        }

    /**
     * Returns the hash of the first signature, or an empty list when it can't be read.
     */
    private fun getSignaturesLegacy(context: Context, packageName: String): List<String> = try {
        @Suppress("DEPRECATION")
        val packageInfo = context.packageManager
                .getPackageInfo(packageName, GET_SIGNATURES)
        @Suppress("DEPRECATION")
        val signatures = packageInfo.signatures

        // A null or empty signatures array makes this line throw, and the catch turns that into
        // the empty list.
        listOf(hashSignature(signatures[0]))
    } catch (e: Exception) {
        logger().error("Error occurred when retrieving signatures", e)
        listOf()
    }

    @RequiresApi(Build.VERSION_CODES.P)
    private fun getSignaturesApi28(context: Context, packageName: String): List<String> {
        val result = mutableListOf<String>()

        try {
            val packageInfo = context.packageManager.getPackageInfo(
                packageName,
                GET_SIGNING_CERTIFICATES
            )
            // If signingInfo is null, the next call throws and the method returns result while it
            // is still empty.
            val signingInfo = packageInfo.signingInfo

            if (signingInfo.hasMultipleSigners()) {
                // Hash every APK content signer
                signingInfo.apkContentsSigners.forEach {
                    result.add(hashSignature(it))
                }
            } else {
                // Hash every certificate in the signing history
                signingInfo.signingCertificateHistory.forEach {
                    result.add(hashSignature(it))
                }
            }
        } catch (e: Exception) {
            logger().error("Error occurred when retrieving signatures", e)
        }

        return result
    }

    private fun hashSignature(signature: Signature): String =
        Sha1Utils.hashSha1(signature.toByteArray())

}
