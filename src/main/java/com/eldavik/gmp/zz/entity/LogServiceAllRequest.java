/*
 * A request carrying one clickData string: getDataValue wraps it as {"clickData": value} in a new
 * JSONObject on each call, and getServiceData returns the fixed code TY_003.
 */
package com.eldavik.gmp.zz.entity;

import com.alibaba.fastjson.JSONObject;
import com.eldavik.gmp.zz.net.BaseLoginServiceRequest;

public class LogServiceAllRequest extends BaseLoginServiceRequest {

    private String clickData;

    public String getClickData() {
        return clickData;
    }

    public void setClickData(String clickData) {
        this.clickData = clickData;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject dataValue = new JSONObject();
        dataValue.put("clickData", clickData);
        return dataValue;

    }

    @Override
    protected String getServiceData() {
        return "TY_003";
    }
}
