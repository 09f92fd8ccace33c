/*
 * Builds the version-check request sent to "/api/checkVersion". getDataValue serializes appType
 * and appVersionCode into a JSON object, the setters return this so calls can be chained, and
 * getServiceData supplies null.
 */
package com.eldavik.gmp.zz.update.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eldavik.gmp.zz.net.BaseLoginServiceRequest;

public class UpdaterReqData extends BaseLoginServiceRequest {

	/**
	 * Both default to 0, so any field left unset is sent as 0.
	 */
	private int appType = 0;
	private int appVersionCode = 0;
	public int getAppType() {
		return appType;
	}
	public UpdaterReqData setAppType(int appType) {
		this.appType = appType;
		return this;
	}
	public int getAppVersionCode() {
		return appVersionCode;
	}
	public UpdaterReqData setAppVersionCode(int appVersionCode) {
		this.appVersionCode = appVersionCode;
		return this;
	}

    @Override
    protected JSON getDataValue() {
		JSONObject object = new JSONObject();
		object.put("appType", this.appType);
		object.put("appVersionCode", this.appVersionCode);
		return object;
	}

    @Override
    public String getrequestMethod() {
        return "/api/checkVersion";
    }

    @Override
    protected String getServiceData() {
        return null;
    }
}
