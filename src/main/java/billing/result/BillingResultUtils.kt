/*
 * Classifies a billing result by its response code, and requireOk throws on any code other than
 * OK.
 */
package billing.result

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult

@Throws(Exception::class)
internal inline fun BillingResult.requireOk(message: () -> String) {
    // The message lambda is inlined and only built on failure, and the library's debug message is
    // appended to it.
    if (!isSuccess()) {
        throw Exception(message() + " (debugMessage: ${debugMessage})")
    }
}

internal fun BillingResult.isCanceled(): Boolean {
    return responseCode == BillingClient.BillingResponseCode.USER_CANCELED
}

internal fun BillingResult.isSuccess(): Boolean {
    return responseCode == BillingClient.BillingResponseCode.OK
}
