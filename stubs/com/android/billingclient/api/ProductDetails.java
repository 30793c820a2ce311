// Stand-in for Play Billing's com.android.billingclient.api.ProductDetails. The app only hands it on
// to BillingFlowParams, and the stand-in client never returns one.
package com.android.billingclient.api;

public final class ProductDetails {
    private ProductDetails() {}
}
