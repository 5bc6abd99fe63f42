/* Stand-in for Google Play Billing (not served by the registry). The store starts with no products and no purchases, so the user is unpaid; only a test's own call fills BillingClient.products or BillingClient.purchases. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    /** What the store sells; empty until a test adds to it. */
    public static final List<SkuDetails> products = new ArrayList<>();
    /** What the user owns; empty until a test adds to it. */
    public static final List<Purchase> purchases = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Calls the listener at once and always with OK; Play Billing answers later, after it binds to
     * the store service.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(ok());
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * Every feature is reported as supported.
     */
    public BillingResult isFeatureSupported(String feature) {
        return ok();
    }

    /**
     * The product type in params is not checked, so any listed product matches.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.skus) {
            for (SkuDetails details : products) {
                if (details.getSku().equals(sku)) {
                    found.add(details);
                }
            }
        }
        responseListener.onSkuDetailsResponse(ok(), found);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        responseListener.onQueryPurchasesResponse(ok(), new ArrayList<>(purchases));
    }

    /** The sheet closes unpaid unless a test has put a purchase of that product in the store. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        List<Purchase> bought = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (purchase.getSkus().contains(params.skuDetails.getSku())) {
                bought.add(purchase);
            }
        }
        BillingResult result = bought.isEmpty()
                ? new BillingResult(BillingResponseCode.USER_CANCELED, "") : ok();
        // The listener hears the result before launchBillingFlow returns, whereas Play Billing
        // reports it later.
        listener.onPurchasesUpdated(result, bought.isEmpty() ? null : bought);
        return result;
    }

    /**
     * Always answers OK and leaves the purchase's acknowledged flag unchanged.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        responseListener.onAcknowledgePurchaseResponse(ok());
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int USER_CANCELED = 1;
        public static final int OK = 0;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    public static final class SkuType {
        public static final String SUBS = "subs";
    }

    public static final class FeatureType {
        public static final String SUBSCRIPTIONS = "subscriptions";
    }
}
