/*
 * Turns the raw JSON reply of the version check into an RnUpdaterResult with fastjson, logging the
 * raw text first.
 */
package com.eldavik.gmp.zz.hotupdate.entity;

import com.alibaba.fastjson.JSONObject;

import unnamed.Logger;
import unnamed.BaseResponseData;

public class RnUpdaterResponseData extends BaseResponseData<RnUpdaterResult> {
    @Override
    protected RnUpdaterResult translateToObject(String json) {
        Logger.logFormat("--检查更新结果：" + json, new Object[0]);
        return JSONObject.parseObject(json, RnUpdaterResult.class);
    }
}
