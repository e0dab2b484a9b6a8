package iap.analytics

import com.ixtenix.felis.billing.api.PurchaseFailReason
import com.ixtenix.felis.core.analytics.event.AnalyticsEvent

public class IapEvents {

    /**
     * All four events are marked critical and differ only in their event name.
     */
    public class PendingPurchaseEvent(
        productId: String,
        transactionId: String?,
    ) : AnalyticsEvent(
        category = category,
        event = "on-buy-pending",
        isCritical = true,
        transactionId = transactionId,
        productId = productId,
    )

    public class SuccessfulPurchaseEvent(
        productId: String,
        transactionId: String?,
    ) : AnalyticsEvent(
        category = category,
        event = "on-buy-successful",
        isCritical = true,
        transactionId = transactionId,
        productId = productId,
    )

    /**
     * Reports the product id in the transactionId field and a fixed "canceled" or "failure" label
     * in the productId field, so consumers of this event must read the two fields swapped.
     */
    public class FailedPurchaseEvent(
        productId: String,
        failReason: PurchaseFailReason,
    ) : AnalyticsEvent(
        category = category,
        event = "on-buy-failed",
        isCritical = true,
        transactionId = productId,
        productId = if (failReason is PurchaseFailReason.Canceled) "canceled" else "failure"
    )

    public class ProvideContentEvent(
        productId: String,
        transactionId: String?,
    ) : AnalyticsEvent(
        category = category,
        event = "provide-content",
        isCritical = true,
        transactionId = transactionId,
        productId = productId,
    )

    companion object {
        /**
         * Shared by every event here, so all purchase events are reported under one category.
         */
        private const val category = "iap"
    }
}
