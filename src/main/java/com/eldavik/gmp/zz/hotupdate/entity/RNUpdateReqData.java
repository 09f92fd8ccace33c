/*
 * Request object for a version check that carries appVersionCode, rnVersionCode and rnType. It
 * turns itself into JSON with fastjson and reports its endpoint path through getrequestMethod. The
 * fields start as two empty strings and 1, so an untouched instance still yields a complete body.
 */
package com.eldavik.gmp.zz.hotupdate.entity;

import com.alibaba.fastjson.JSON;

import unnamed.BaseRequest;

public class RNUpdateReqData implements BaseRequest {

    private String appVersionCode = "";
    private String rnVersionCode = "";
    private int rnType = 1;

    public String getAppVersionCode() {
        return appVersionCode;
    }

    /**
     * Returns this so calls can be chained, unlike the other setters, which return void.
     */
    public RNUpdateReqData setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
        return this;
    }

    public String getRnVersionCode() {
        return rnVersionCode;
    }

    public void setRnVersionCode(String rnVersionCode) {
        this.rnVersionCode = rnVersionCode;
    }

    @Override
    public String toJsonString() {
        // Each call builds a fresh string from the current field values, so any setter used
        // afterwards changes the next result.
        return JSON.toJSONString(this);
    }

    public int getRnType() {
        return rnType;
    }

    public void setRnType(int rnType) {
        this.rnType = rnType;
    }

    @Override
    public String getrequestMethod() {
        return "/api/checkRnVersion";
    }
}
