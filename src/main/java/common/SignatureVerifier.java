/*
 * Verifies a purchase signature in one static call: it decodes the key, then checks the signature
 * over the data's UTF-8 bytes. Problems with the key throw; problems with the signature return
 * false.
 */
package common;

import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks that a store purchase's JSON was signed with the app's RSA key (SHA1withRSA).
 */
public final class SignatureVerifier {

    private SignatureVerifier() {
    }

    /**
     * True only when the Base64 signature verifies over signedData under the Base64 X.509 public
     * key. Empty inputs and a key that cannot be read fail; an undecodable key throws IOException.
     */
    public static boolean verify(String base64PublicKey, String signedData, String signature) throws IOException {
        // Checked before any decoding, so empty or null input returns false without touching the
        // key.
        if (base64PublicKey == null || signedData == null || signature == null
                || base64PublicKey.isEmpty() || signedData.isEmpty() || signature.isEmpty()) {
            return false;
        }
        PublicKey key;
        try {
            byte[] encoded = Base64.decode(base64PublicKey, Base64.DEFAULT);
            key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            throw new IOException("Invalid public key", e);
        }
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // These bytes must match what was signed exactly. Any change to the JSON text, even
            // whitespace, makes verify return false.
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            return false;
        }
    }
}
