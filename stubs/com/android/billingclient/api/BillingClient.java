// Stand-in for Google Play Billing Library 3.x (com.android.billingclient:billing), which is not served
// by a public registry: the members the app calls, backed by PlayStore (a catalog file, unpaid by default).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.List;

public abstract class BillingClient {

    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ITEM_NOT_OWNED = 8;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract Purchase.PurchasesResult queryPurchases(String skuType);

    public abstract BillingResult isFeatureSupported(String feature);

    abstract SkuDetailsResult skuDetails(SkuDetailsParams params);

    abstract BillingResult consume(String purchaseToken);

    abstract BillingResult acknowledge(String purchaseToken);

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing in this stub, unlike the real 3.x builder, whose build() throws unless this
         * was called.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new StoreClient(listener);
        }
    }

    /** Answers from PlayStore; callbacks arrive on the main thread as the real client's do. */
    private static final class StoreClient extends BillingClient {
        private final PurchasesUpdatedListener listener;
        private final Handler main = new Handler(Looper.getMainLooper());

        StoreClient(PurchasesUpdatedListener listener) {
            this.listener = listener;
        }

        @Override
        public void startConnection(BillingClientStateListener stateListener) {
            // Always reports setup OK on the next main-thread turn, with no Play service to bind
            // to, so onBillingServiceDisconnected is never called.
            main.post(() -> stateListener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK, "")));
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            SkuDetails details = params.getSkuDetails();
            if (details == null || PlayStore.details(details.getSku()) == null) {
                return BillingResult.of(BillingResponseCode.ITEM_UNAVAILABLE, "Item is not available for purchase");
            }
            // No purchase screen is shown: the flow ends with the purchase a test queued through
            // PlayStore.setPurchase, or as cancelled if none was queued.
            Purchase purchase = PlayStore.takePurchase(details.getSku());
            main.post(() -> {
                if (purchase == null) {
                    listener.onPurchasesUpdated(BillingResult.of(BillingResponseCode.USER_CANCELED, "User canceled"), null);
                } else {
                    listener.onPurchasesUpdated(BillingResult.of(BillingResponseCode.OK, ""), Collections.singletonList(purchase));
                }
            });
            return BillingResult.of(BillingResponseCode.OK, "");
        }

        @Override
        public Purchase.PurchasesResult queryPurchases(String skuType) {
            return new Purchase.PurchasesResult(BillingResult.of(BillingResponseCode.OK, ""), PlayStore.owned(skuType));
        }

        @Override
        public BillingResult isFeatureSupported(String feature) {
            // Only subscriptions counts as supported, and any other feature name gives
            // DEVELOPER_ERROR, rather than being checked with Google Play.
            return BillingResult.of(FeatureType.SUBSCRIPTIONS.equals(feature) ? BillingResponseCode.OK : BillingResponseCode.DEVELOPER_ERROR, "");
        }

        @Override
        SkuDetailsResult skuDetails(SkuDetailsParams params) {
            List<SkuDetails> found = PlayStore.details(params.getSkusList(), params.getSkuType());
            return new SkuDetailsResult(BillingResult.of(BillingResponseCode.OK, ""), found);
        }

        @Override
        BillingResult consume(String purchaseToken) {
            return PlayStore.consume(purchaseToken)
                    ? BillingResult.of(BillingResponseCode.OK, "")
                    : BillingResult.of(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
        }

        @Override
        BillingResult acknowledge(String purchaseToken) {
            return PlayStore.acknowledge(purchaseToken)
                    ? BillingResult.of(BillingResponseCode.OK, "")
                    : BillingResult.of(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
        }
    }
}
