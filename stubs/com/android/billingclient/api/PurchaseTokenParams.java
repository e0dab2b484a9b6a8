// Part of the Google Play Billing Library 3.x stand-in (no such class in the library): the body of
// the params that name one purchase by its token (acknowledge, consume) and of their builders.
package com.android.billingclient.api;

abstract class PurchaseTokenParams {
    String purchaseToken;

    public String getPurchaseToken() {
        return purchaseToken;
    }

    abstract static class TokenBuilder<P extends PurchaseTokenParams, B> {
        private final P params;

        TokenBuilder(P params) {
            this.params = params;
        }

        @SuppressWarnings("unchecked")
        public B setPurchaseToken(String purchaseToken) {
            params.purchaseToken = purchaseToken;
            return (B) this;
        }

        public P build() {
            return params;
        }
    }
}
