// Stand-in for Play Billing's com.android.billingclient.api.BillingFlowParams. Nothing reads it.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

import java.util.List;

public final class BillingFlowParams {
    private BillingFlowParams() {}

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {}

        /**
         * The list is ignored, and build accepts a builder that was given none, whereas Play
         * Billing's build throws when no product details were set.
         */
        public Builder setProductDetailsParamsList(@NonNull List<ProductDetailsParams> productDetailsParamsList) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }

    public static final class ProductDetailsParams {
        private ProductDetailsParams() {}

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private Builder() {}

            public Builder setProductDetails(@NonNull ProductDetails productDetails) {
                return this;
            }

            public ProductDetailsParams build() {
                return new ProductDetailsParams();
            }
        }
    }
}
