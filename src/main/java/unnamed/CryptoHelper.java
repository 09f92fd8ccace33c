/*
 * Wraps javax.crypto DES: each call builds a fresh Cipher from the current key, so a key change
 * takes effect on the next call. For the same key, decrypt reverses encrypt.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) with the session key from the key exchange (UserManager.getKey).
 * Cipher text is Base64; a failure (no key, bad input) gives "".
 */
public class CryptoHelper {

    public String encrypt(String plainText) {
        try {
            byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the Base64 on one line; decrypt decodes with DEFAULT, which also
            // accepts line breaks.
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.error("CryptoHelper", "encrypt: " + e);
            return "";
        }
    }

    public String decrypt(String cipherText) {
        try {
            byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(cipherText, Base64.DEFAULT));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.error("CryptoHelper", "decrypt: " + e);
            return "";
        }
    }

    private Cipher cipher(int mode) throws Exception {
        // DESKeySpec uses the first 8 key bytes and throws on fewer; encrypt and decrypt turn that
        // into "".
        DESKeySpec keySpec = new DESKeySpec(UserManager.getKey().getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(keySpec));
        return cipher;
    }
}
