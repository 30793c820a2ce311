// Stand-in for Play Billing's com.android.billingclient.api.ConsumeParams: the purchase token.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public final class ConsumeParams {
    private String purchaseToken;

    private ConsumeParams() {}

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static final class Builder {
        private String purchaseToken;

        private Builder() {}

        public Builder setPurchaseToken(@NonNull String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * No check here, so a missing token gives null, where Play Billing's build throws.
         */
        public ConsumeParams build() {
            ConsumeParams params = new ConsumeParams();
            params.purchaseToken = purchaseToken;
            return params;
        }
    }
}
