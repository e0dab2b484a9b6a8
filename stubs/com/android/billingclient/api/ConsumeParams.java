// Stand-in for Google Play Billing Library 3.x: the purchase a consume call uses up.
package com.android.billingclient.api;

public final class ConsumeParams extends PurchaseTokenParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder extends TokenBuilder<ConsumeParams, Builder> {

        public Builder() {
            super(new ConsumeParams());
        }
    }
}
