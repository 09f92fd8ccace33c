/*
 * Fills the two hooks of BaseLoginServiceRequest: a data object holding the two coordinates, and
 * the fixed service code.
 */
package com.eldavik.gmp.zz.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eldavik.gmp.zz.net.BaseLoginServiceRequest;

/**
 * Reports the device's position (LocationService) to the portal.
 */
public class LocationRequestData extends BaseLoginServiceRequest {
    private String latitude;
    private String longitude;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    protected JSON getDataValue() {
        // The coordinates go in as the strings set earlier. A coordinate that was never set is put
        // with a null value.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("latitude", latitude);
        jsonObject.put("longitude", longitude);
        return jsonObject;
    }

    @Override
    protected String getServiceData() {
        // A fixed service code that identifies this request.
        return "TY_002";
    }
}
