/*
 * Holds the portal's success flag and message. fastjson maps them from the underscored JSON keys
 * through the JSONField names. result reads false when the key is absent.
 */
package com.eldavik.gmp.zz.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The portal's reply envelope: {"result_":..,"message_":..}.
 */
public class DefaultResResult {

    @JSONField(name = "result_")
    private boolean result;
    @JSONField(name = "message_")
    private String message;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
