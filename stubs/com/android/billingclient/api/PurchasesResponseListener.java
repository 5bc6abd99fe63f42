/* Stand-in for Google Play Billing (not served by the registry). The store starts with no products and no purchases, so the user is unpaid; only a test's own call fills BillingClient.products or BillingClient.purchases. */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
