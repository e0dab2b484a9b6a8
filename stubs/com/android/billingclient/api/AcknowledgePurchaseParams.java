// Stand-in for Google Play Billing Library 3.x: the purchase an acknowledge call confirms.
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams extends PurchaseTokenParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder extends TokenBuilder<AcknowledgePurchaseParams, Builder> {

        public Builder() {
            super(new AcknowledgePurchaseParams());
        }
    }
}
