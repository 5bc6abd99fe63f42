/*
 * Drives the package-selection screen against the product and purchase lists kept statically on
 * BillingClient, and checks the prices, the subscription state and the toasts it produces. It also
 * runs SignatureVerifier directly with a freshly generated RSA key pair. Each screen test fills
 * the lists before open(), so the screen finds the entries when it queries during setup, and the
 * @After hook empties both lists afterwards.
 */
package com.mimevo.alquran.holybook.offline.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.mimevo.alquran.holybook.offline.reading.activites.PackageSelectionActivity;

import app.core.AppPrefs;
import common.SignatureVerifier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void emptyStore() {
        // The lists are static, so without clearing them the entries added by one test would reach
        // the next.
        BillingClient.products.clear();
        BillingClient.purchases.clear();
    }

    private PackageSelectionActivity open() {
        PackageSelectionActivity activity = Robolectric.buildActivity(PackageSelectionActivity.class).setup().get();
        // Setup leaves posted main-thread work pending; idling runs it so the store replies have
        // reached the views before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void emptyStoreShowsNoPricesAndOwnsNothing() {
        // The stored flag starts true, so the assertion below proves that an empty purchase list
        // actively clears it, not merely that it was never set.
        AppPrefs.getEditor(context).putBoolean("subscribe", true).commit();
        PackageSelectionActivity activity = open();
        assertFalse(AppPrefs.isSubscribed(context));
        assertEquals("", ((TextView) activity.findViewById(R.id.tvMonthlyPackage)).getText().toString());
        activity.findViewById(R.id.tvStartWith).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no products there is nothing to buy, and the start button reports that by toast.
        assertEquals("Item not Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pricesFillFromTheStore() throws Exception {
        BillingClient.products.add(new SkuDetails("{\"productId\":\"hd.quran.offline\",\"price\":\"$1\"}"));
        BillingClient.products.add(new SkuDetails("{\"productId\":\"hd.quran.offline.sixmonths\",\"price\":\"$5\"}"));
        BillingClient.products.add(new SkuDetails("{\"productId\":\"hd.quran.offline.yearly\",\"price\":\"$9\"}"));
        PackageSelectionActivity activity = open();
        // Only the six-month id belongs to this view, so "$5" shows the price is chosen by product
        // id among the three entries, not by their order.
        assertEquals("$5", ((TextView) activity.findViewById(R.id.tv_six_month_Package)).getText().toString());
    }

    @Test
    public void purchaseWithWrongSignatureLeavesUserUnsubscribed() throws Exception {
        // A purchased, acknowledged entry whose signature string does not verify against its data,
        // so the screen must reject it.
        BillingClient.purchases.add(new Purchase(
                "{\"productId\":\"hd.quran.offline\",\"purchaseState\":1,\"acknowledged\":true}", "c2lnbmF0dXJl"));
        open();
        assertFalse(AppPrefs.isSubscribed(context));
        assertEquals("Error : invalid Purchase", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signatureVerifierChecksRsaSignatures() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String data = "{\"productId\":\"hd.quran.offline\"}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(data.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP leaves out line breaks, so both strings are single-line Base64.
        String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
        String key = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);

        assertTrue(SignatureVerifier.verify(key, data, signature));
        // One trailing space in the data is enough to fail the check, and an empty signature gives
        // false rather than an exception.
        assertFalse(SignatureVerifier.verify(key, data + " ", signature));
        assertFalse(SignatureVerifier.verify(key, data, ""));
        try {
            SignatureVerifier.verify("bm90IGEga2V5", data, signature);
            // Reached only if verify returned for a Base64 string that is not an encoded public
            // key; the expected outcome is IOException.
            throw new AssertionError("an unreadable key must throw");
        } catch (IOException expected) {
        }
    }
}
