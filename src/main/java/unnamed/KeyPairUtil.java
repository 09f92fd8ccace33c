/*
 * Generates a fresh RSA key pair per call and returns it as a map; getPublicKey and getPrivateKey
 * read from that map by its private keys and cast the values to Key, so they need the map
 * generateKeyPair returned.
 */
package unnamed;

import android.util.Base64;

import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes the RSA key pair sent in the key exchange; keys are given as Base64 text (X.509 / PKCS#8).
 */
public class KeyPairUtil {

    private static final String PUBLIC_KEY = "RSAPublicKey";
    private static final String PRIVATE_KEY = "RSAPrivateKey";

    public static Map<String, Object> generateKeyPair() throws NoSuchAlgorithmException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // Key size is 1024 bits.
        generator.initialize(1024);
        KeyPair keyPair = generator.generateKeyPair();
        Map<String, Object> keyMap = new HashMap<>();
        keyMap.put(PUBLIC_KEY, keyPair.getPublic());
        keyMap.put(PRIVATE_KEY, keyPair.getPrivate());
        return keyMap;
    }

    public static String getPublicKey(Map<String, Object> keyMap) {
        // Base64.DEFAULT breaks the text into 76-character lines ending in a newline, so the key
        // string contains line breaks.
        return Base64.encodeToString(((Key) keyMap.get(PUBLIC_KEY)).getEncoded(), Base64.DEFAULT);
    }

    public static String getPrivateKey(Map<String, Object> keyMap) {
        return Base64.encodeToString(((Key) keyMap.get(PRIVATE_KEY)).getEncoded(), Base64.DEFAULT);
    }
}
