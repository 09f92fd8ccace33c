package com.eldavik.gmp.zz.entity;

import com.alibaba.fastjson.JSON;

import unnamed.BaseRequest;

/**
 * Key exchange: sends the app's RSA public key (Base64 X.509) as {"key":..}. Sent in clear, as
 * there is no session key yet.
 */
public class ChangeKeyRequestData implements BaseRequest {

    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String getrequestMethod() {
        return "/api/changeKey";
    }

    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
