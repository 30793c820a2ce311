// Stand-in for Play Billing's com.android.billingclient.api.QueryProductDetailsParams. Nothing reads
// it: the stand-in client has no products to offer.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * The builders drop every product id, type and list, so the built params carry nothing, unlike
 * Play Billing's, which keep them.
 */
public final class QueryProductDetailsParams {
    private QueryProductDetailsParams() {}

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {}

        public Builder setProductList(@NonNull List<Product> productList) {
            return this;
        }

        public QueryProductDetailsParams build() {
            return new QueryProductDetailsParams();
        }
    }

    public static final class Product {
        private Product() {}

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private Builder() {}

            public Builder setProductId(@NonNull String productId) {
                return this;
            }

            public Builder setProductType(@NonNull String productType) {
                return this;
            }

            public Product build() {
                return new Product();
            }
        }
    }
}
