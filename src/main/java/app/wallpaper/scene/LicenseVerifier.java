package app.wallpaper.scene;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Verifies RSA signatures of signed data.
 */
public class LicenseVerifier {

    /**
     * Generates a PublicKey instance from a string containing the
     * Base64-encoded public key.
     *
     * @param encodedPublicKey Base64-encoded public key
     * @throws IOException if the key specification is invalid
     */
    public static PublicKey parsePublicKey(String encodedPublicKey) throws IOException {
        try {
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        }
        catch (NoSuchAlgorithmException e) {
            // Unrecoverable here, since every Java platform must provide an RSA KeyFactory.
            throw new RuntimeException(e);
        }
        catch (InvalidKeySpecException e) {
            String msg = "Invalid key specification: " + e;
            throw new IOException(msg);
        }
    }

    /**
     * Verifies that the signature matches the computed
     * signature on the data. Returns true if the data is correctly signed.
     *
     * @param publicKey Public key to use for verification
     * @param signedData Signed data
     * @param signature Base64-encoded signature
     */
    public static boolean verifySignature(PublicKey publicKey, String signedData, String signature) {
        byte[] decoded;
        try {
            decoded = Base64.decode(signature, Base64.DEFAULT);
        }
        catch (IllegalArgumentException e) {
            // A malformed Base64 signature counts as a failed check rather than an error.
            return false;
        }
        
        boolean result;
        try {
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(publicKey);
            // Uses the platform default charset, so for non-ASCII data the signer must have used
            // the same encoding.
            sig.update(signedData.getBytes());
            result = sig.verify(decoded);
        }
        catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
        catch (InvalidKeyException e) {
            // An unusable key or a corrupt signature also counts as a failed check, so callers
            // only see false.
            return false;
        }
        catch (SignatureException e) {
            return false;
        }
        
        if (!result) {
            return false;
        }
        return true;
    }
    

    /**
     * Verifies that the data was signed with the given public key.
     *
     * @param base64PublicKey the public key, encoded in base64
     * @param signedData the data that was signed
     * @param signature the Base64-encoded signature for the data
     * @return true if no argument is empty and the signature is valid
     * @throws IOException if the key specification is invalid
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws IOException {
        // Null or empty arguments return false before any parsing. A malformed key still reaches
        // parsePublicKey and can throw IOException.
        if (TextUtils.isEmpty(signature) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData)) {
            return false;
        }

        boolean valid = verifySignature(parsePublicKey(base64PublicKey), signedData, signature);
        return valid;
    }

}
