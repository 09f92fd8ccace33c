/*
 * Maps the first element of the body's rows array to a SplashBean and returns null when that array
 * is empty.
 */
package com.eldavik.gmp.zz.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import unnamed.BaseResponseData;

public class SplashResponseData extends BaseResponseData<SplashBean> {

    @Override
    protected SplashBean translateToObject(String responseBody) {
        JSONArray jsonArray = JSON.parseObject(responseBody).getJSONArray("rows");
        if (jsonArray.size() > 0) {
            // The element is written back to JSON text and parsed again as a SplashBean.
            return JSONObject.parseObject(jsonArray.get(0).toString(), SplashBean.class);
        } else {
            return null;
        }
    }
}
