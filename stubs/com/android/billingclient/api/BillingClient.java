// Stand-in for Play Billing's com.android.billingclient.api.BillingClient (there is no Play Store
// here): the client the builder makes answers every call "billing unavailable", as the library
// does on a device without the Play Store, so no purchase ever completes.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

public abstract class BillingClient {

    public @interface BillingResponseCode {
        int OK = 0;
        int BILLING_UNAVAILABLE = 3;
    }

    public @interface ProductType {
        String INAPP = "inapp";
    }

    public static Builder newBuilder(@NonNull Context context) {
        return new Builder();
    }

    public abstract void startConnection(@NonNull BillingClientStateListener listener);

    public abstract void queryProductDetailsAsync(@NonNull QueryProductDetailsParams params, @NonNull ProductDetailsResponseListener listener);

    public abstract BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams params);

    public abstract void consumeAsync(@NonNull ConsumeParams params, @NonNull ConsumeResponseListener listener);

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {}

        public Builder setListener(@NonNull PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * This builds even when setListener or enablePendingPurchases was never called, whereas
         * Play Billing's build throws in those cases.
         */
        public BillingClient build() {
            return new Unavailable(listener);
        }
    }

    private static final class Unavailable extends BillingClient {
        private final PurchasesUpdatedListener listener;

        Unavailable(PurchasesUpdatedListener listener) {
            this.listener = listener;
        }

        private static BillingResult unavailable() {
            return BillingResult.newBuilder().setResponseCode(BillingResponseCode.BILLING_UNAVAILABLE).build();
        }

        @Override
        public void startConnection(@NonNull BillingClientStateListener stateListener) {
            // This reports the result at once, inside startConnection, whereas Play Billing
            // delivers onBillingSetupFinished later on the main thread.
            stateListener.onBillingSetupFinished(unavailable());
        }

        @Override
        public void queryProductDetailsAsync(@NonNull QueryProductDetailsParams params, @NonNull ProductDetailsResponseListener detailsListener) {
            detailsListener.onProductDetailsResponse(unavailable(), new java.util.ArrayList<>());
        }

        @Override
        public BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams params) {
            if (listener != null) listener.onPurchasesUpdated(unavailable(), null);
            return unavailable();
        }

        @Override
        public void consumeAsync(@NonNull ConsumeParams params, @NonNull ConsumeResponseListener consumeListener) {
            consumeListener.onConsumeResponse(unavailable(), params.getPurchaseToken());
        }
    }
}
