package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA for the key exchange: decrypts what the portal encrypted with the public key of the pair.
 */
public class KeyCipher {

    private final String privateKey;

    public KeyCipher(String publicKey, String privateKey) {
        this.privateKey = privateKey;
    }

    /**
     * @param cipherText Base64 of the RSA (PKCS#1 padding) cipher text.
     */
    public String decrypt(String cipherText) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
