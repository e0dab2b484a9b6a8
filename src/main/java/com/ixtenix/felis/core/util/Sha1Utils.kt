/*
 * Computes SHA-1 digests of a string or a byte array and returns them as lowercase hex, 40
 * characters long. If SHA-1 is unavailable, both methods log the error and return the input
 * unhashed instead: the string itself, or the bytes decoded as a string.
 */
package com.ixtenix.felis.core.util

import com.ixtenix.felis.base.utils.logger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object Sha1Utils {

    fun sha1Hex(value: String): String = try {
        val algorithm = SHA1
        val messageDigest = MessageDigest.getInstance(algorithm)
        // Kotlin's toByteArray encodes as UTF-8, so the hash of non-ASCII text depends on that
        // encoding.
        val resultBytes = value.toByteArray().let { bytes ->
            messageDigest.update(bytes)
            messageDigest.digest()
        }

        toHex(resultBytes)
    } catch (e: NoSuchAlgorithmException) {
        logger().error("Error occurred when calculating SHA1 hash", e)
        value
    }

    fun hashSha1(value: ByteArray): String = try {
        val messageDigest = MessageDigest.getInstance(SHA1)
        val resultBytes = messageDigest.digest(value)
        toHex(resultBytes)
    } catch (e: NoSuchAlgorithmException) {
        logger().error("Error occurred when calculating SHA1 hash", e)
        String(value)
    }

    private fun toHex(bytes: ByteArray): String {
        val stringBuilder = StringBuilder()
        for (byte in bytes) {
            // The mask turns a signed byte into 0..255, so -1 becomes ff rather than ffffffff.
            // Single hex digits get a leading zero, so 10 becomes 0a.
            var hex = Integer.toHexString(MASK_BYTE and byte.toInt())
            if (hex.length == 1) {
                stringBuilder.append('0')
            }
            stringBuilder.append(hex)
        }
        return stringBuilder.toString()
    }

    private const val SHA1 = "SHA-1"

}

private const val MASK_BYTE = 0xFF
