/*
 * Builds analytics events for stages of an in-app purchase. Each event is a subclass of
 * AnalyticsEvent with a fixed event id, the shared "iap" group and alwaysEnabled set to true. A
 * caller passes a product id plus either a nullable transaction id or a fail reason, and these go
 * to the base constructor alongside the fixed values.
 */
package iap.analytics

import com.ixtenix.felis.billing.api.PurchaseFailReason
import com.ixtenix.felis.core.analytics.event.AnalyticsEvent

public class IapEvents {

    public class PendingPurchaseEvent(
        productId: String,
        transactionId: String?,
    ) : AnalyticsEvent(
        groupId = category,
        eventId = "on-buy-pending",
        alwaysEnabled = true,
        param1 = productId,
        param2 = transactionId,
    )

    public class SuccessfulPurchaseEvent(
        productId: String,
        transactionId: String?,
    ) : AnalyticsEvent(
        groupId = category,
        eventId = "on-buy-successful",
        alwaysEnabled = true,
        param1 = productId,
        param2 = transactionId,
    )

    /**
     * Unlike the other events, param1 holds the reason and param2 the product id;
     * PurchaseFailReason.Canceled becomes "canceled" and any other reason becomes "failure".
     */
    public class FailedPurchaseEvent(
        productId: String,
        failReason: PurchaseFailReason,
    ) : AnalyticsEvent(
        groupId = category,
        eventId = "on-buy-failed",
        alwaysEnabled = true,
        param2 = productId,
        param1 = if (failReason is PurchaseFailReason.Canceled) "canceled" else "failure"
    )

    public class ProvideContentEvent(
        productId: String,
        transactionId: String?,
    ) : AnalyticsEvent(
        groupId = category,
        eventId = "provide-content",
        alwaysEnabled = true,
        param1 = productId,
        param2 = transactionId,
    )

    companion object {
        private const val category = "iap"
    }
}
