/*
 * Parses the version-check response string into an UpdaterResult with fastjson, after logging the
 * raw JSON at debug level.
 */
package com.eldavik.gmp.zz.update.entity;

import com.alibaba.fastjson.JSONObject;

import unnamed.BaseResponseData;
import unnamed.Logger;

public class UpdaterResponseData extends BaseResponseData<UpdaterResult> {

    @Override
    protected UpdaterResult translateToObject(String jsonString) {
        Logger.debug("--检查更新结果："+jsonString);
        return JSONObject.parseObject(jsonString, UpdaterResult.class);
    }
}
