// Stand-in for Google Play Billing Library 3.x: one purchase the store reports.
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {

    /**
     * Lacks UNSPECIFIED_STATE (0), which the real library defines beside these two.
     */
    public @interface PurchaseState {
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String sku;
    private final String orderId;
    private final String purchaseToken;
    private final int purchaseState;
    final String skuType;

    Purchase(String sku, String orderId, String purchaseToken, int purchaseState, String skuType) {
        this.sku = sku;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
        this.skuType = skuType;
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public static final class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchasesList;

        PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public BillingResult getBillingResult() {
            return billingResult;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
