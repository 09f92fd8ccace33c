/*
 * Response holder that keeps the raw JSON text as its result without parsing it, and always
 * reports success with an empty message.
 */
package com.eldavik.gmp.zz.webview.entity;

import unnamed.ResponseData;

public class JsDefaultResponseData implements ResponseData<String>{

    private String result;

    @Override
    public String getResultData() {
        return result;
    }

    @Override
    public void toObjectFromJson(String jsonData) {
        this.result = jsonData;
    }

    @Override
    public String getResultMessage() {
        return "";
    }

    @Override
    public boolean getResultStatus() {
        return true;
    }
}
