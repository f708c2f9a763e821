/*
 * Checks LicenseVerifier against a freshly generated RSA key pair: a SHA1withRSA signature,
 * Base64-encoded like the public key, must verify only for the exact data it signed.
 */
package app.wallpaper.scene;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LicenseVerifierTest {
    @Test
    public void verifiesOnlyAGoodSignature() throws Exception {
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update("order 42".getBytes());
        String signature = Base64.getEncoder().encodeToString(signer.sign());
        String key = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());

        assertTrue(LicenseVerifier.verifyPurchase(key, "order 42", signature));
        // A changed message, a signature that isn't valid Base64 and empty data must each give
        // false rather than an exception.
        assertFalse(LicenseVerifier.verifyPurchase(key, "order 43", signature));
        assertFalse(LicenseVerifier.verifyPurchase(key, "order 42", "not*base64"));
        assertFalse(LicenseVerifier.verifyPurchase(key, "", signature));
        // An unusable key string must make parsePublicKey throw IOException, unlike the false
        // returned for bad signatures.
        assertThrows(IOException.class, () -> LicenseVerifier.parsePublicKey("AAAA"));
    }
}
