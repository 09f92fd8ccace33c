/*
 * Maps the whole response body to a ChangeKeyResult with fastjson, with no further checks or field
 * copying.
 */
package com.eldavik.gmp.zz.entity;

import com.alibaba.fastjson.JSON;

import unnamed.BaseResponseData;

public class ChangeKeyResponseData extends BaseResponseData<ChangeKeyResult> {

    @Override
    protected ChangeKeyResult translateToObject(String responseBody) {
        return JSON.parseObject(responseBody, ChangeKeyResult.class);
    }
}
