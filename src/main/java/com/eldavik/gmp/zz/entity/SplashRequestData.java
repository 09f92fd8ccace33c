/*
 * A request with no data payload, since getDataValue returns null, identified by the fixed service
 * code SY_QD001.
 */
package com.eldavik.gmp.zz.entity;

import com.alibaba.fastjson.JSON;
import com.eldavik.gmp.zz.net.BaseLoginServiceRequest;

public class SplashRequestData extends BaseLoginServiceRequest {
    @Override
    protected JSON getDataValue() {
        return null;
    }

    @Override
    protected String getServiceData() {
        return "SY_QD001";
    }
}
