/* Stand-in for Google Play Billing (not served by the registry). The store starts with no products and no purchases, so the user is unpaid; only a test's own call fills BillingClient.products or BillingClient.purchases. */
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
