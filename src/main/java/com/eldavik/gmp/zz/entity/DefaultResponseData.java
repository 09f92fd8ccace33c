/*
 * Parses the body into a DefaultResResult and also copies its message and result flag into the
 * inherited resultMessage and resultStatus before returning it.
 */
package com.eldavik.gmp.zz.entity;

import com.alibaba.fastjson.JSONObject;

import unnamed.BaseResponseData;

public class DefaultResponseData extends BaseResponseData<DefaultResResult> {

    @Override
    protected DefaultResResult translateToObject(String responseBody) {
        DefaultResResult result = JSONObject.parseObject(responseBody, DefaultResResult.class);
        resultMessage = result.getMessage();
        resultStatus = result.isResult();
        return result;
    }
}
