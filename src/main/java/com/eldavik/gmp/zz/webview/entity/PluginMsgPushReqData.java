/*
 * Request whose service code is "0087" and whose data body is parames, parsed into a JSON object
 * each time getDataValue is called; setParames should therefore receive JSON object text.
 */
package com.eldavik.gmp.zz.webview.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eldavik.gmp.zz.net.BaseLoginServiceRequest;

public class PluginMsgPushReqData extends BaseLoginServiceRequest {

    private String parames;

    @Override
    protected String getServiceData() {
        return "0087";
    }

    @Override
    protected JSONObject getDataValue() {
        return JSON.parseObject(parames);

    }

    public String getParames() {
        return parames;
    }

    public void setParames(String parames) {
        this.parames = parames;
    }
}
