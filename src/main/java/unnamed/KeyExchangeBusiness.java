/*
 * Runs a key exchange with the server. It generates a fresh key pair, sends the public key, and
 * decrypts the key in the reply with that pair. A non-empty decrypted key and session id are saved
 * through UserManager before the caller receives the session id. Local exceptions, server failure
 * messages and request errors all reach the caller through onFailure.
 */
package unnamed;

import android.text.TextUtils;

import com.eldavik.gmp.zz.entity.ChangeKeyRequestData;
import com.eldavik.gmp.zz.entity.ChangeKeyResponseData;
import com.eldavik.gmp.zz.entity.ChangeKeyResult;
import com.eldavik.gmp.zz.net.NetRequestBusinessImpl;

import java.util.Map;

/**
 * 交换公钥对业务
 */

public class KeyExchangeBusiness {

    /**
     * 发起交换公钥请求，保存解密后的key和sessionId
     * result：sessionId
     */
    public void exchangeKey(final KeyExchangeCallback callback) {
        NetRequestBusinessImpl changeKeyBusiness = new NetRequestBusinessImpl();
        try {
            // Each call generates a new pair, so each exchange uses its own keys.
            Map<String, Object> keyMap = KeyPairUtil.generateKeyPair();

            String pubKeyStr = KeyPairUtil.getPublicKey(keyMap);

            // Line breaks are removed from the encoded public key, so the cipher and the request
            // both get it as one unbroken string.
            pubKeyStr = pubKeyStr.replaceAll("\n","");

            final String privateKeyStr = KeyPairUtil.getPrivateKey(keyMap);

            //解密工具
            final KeyCipher keyCipher = new KeyCipher(pubKeyStr
                    , privateKeyStr);

            ChangeKeyRequestData changeKeyRequestData = new ChangeKeyRequestData();
            changeKeyRequestData.setKey(pubKeyStr);
            changeKeyBusiness.requestAsync(changeKeyRequestData, new RequestCallback<ChangeKeyResult>() {
                @Override
                public ResponseData<ChangeKeyResult> getResponseData() {
                    return new ChangeKeyResponseData();
                }

                @Override
                public void onSuccess(ChangeKeyResult result) {
                    Logger.debug("ChangeKeyBusiness-onSuccess");

                    try {
                        String decryptKey = keyCipher.decrypt(result.getKey());
                        Logger.debug("交换公钥结果key已解密");
                        // Both values must be non-empty; otherwise nothing is saved and the caller
                        // gets a fixed failure message.
                        if (!TextUtils.isEmpty(decryptKey) && !TextUtils.isEmpty(result.getSessionId())) {
                            UserManager.saveKey(decryptKey);
                            UserManager.saveSessionId(result.getSessionId());

                            if (callback != null) {
                                callback.onSuccess(result.getSessionId());
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure("交换公钥失败");
                            }
                        }
                    } catch (Exception e) {
                        // A decryption or save error ends in onFailure with the exception's
                        // message, which can be null.
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onFailure(e.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(String resultMessage) {
                    if (callback != null) {
                        callback.onFailure(resultMessage);
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (callback != null) {
                        callback.onFailure(e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            // Catches errors from key generation or request setup, which happen before any network
            // reply.
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure(e.getMessage());
            }
        }
    }

    /**
     * Result of exchangeKey; onSuccess carries the session id that was just saved.
     */
    public interface KeyExchangeCallback {

        void onSuccess(String sessionId);

        void onFailure(String resultMessage);

    }

}
