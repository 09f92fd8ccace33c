/*
 * A request carrying one code string set through setCode: getDataValue returns a new JSONObject
 * {"code": code} each time, and getServiceData returns the fixed code WD_SY002.
 */
package com.eldavik.gmp.zz.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eldavik.gmp.zz.net.BaseLoginServiceRequest;

public class QrcodeRequestData extends BaseLoginServiceRequest {
    private String code;

    @Override
    protected JSON getDataValue() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", code);
        return jsonObject;
    }


    public void setCode(String code) {
        this.code = code;
    }

    @Override
    protected String getServiceData() {
        return "WD_SY002";
    }
}
