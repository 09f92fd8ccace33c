package com.eldavik.gmp.zz.entity;

/**
 * Key exchange reply: the session key encrypted with the app's public key, and the session id.
 */
public class ChangeKeyResult {

    private String key;
    private String sessionId;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
