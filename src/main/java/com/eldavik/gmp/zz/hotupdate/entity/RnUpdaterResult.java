/*
 * Data holder for the version-check reply: an update field, a description, rnType, updateType,
 * rnVersionCode, rnVersionName, updateTypeMsg and resourcePackageUrl. It is Serializable, so an
 * instance can be put into a Bundle or Intent as one extra.
 */
package com.eldavik.gmp.zz.hotupdate.entity;

import java.io.Serializable;

public class RnUpdaterResult implements Serializable {
    /**
     * Kept as a String, not a boolean, so the reply's text is stored unchanged and callers do the
     * comparison themselves.
     */
    private String update;
    private String description;
    /**
     * An int, so if the parsed JSON lacks this key it stays at 0.
     */
    private int rnType;
    /**
     * Also defaults to 0 when absent from the reply, so callers can't tell a missing value from an
     * explicit 0.
     */
    private int updateType;
    private String rnVersionCode;
    private String rnVersionName;
    private String updateTypeMsg;
    /**
     * May be null when the reply carries no URL, because parsing only sets keys that are present.
     */
    private String resourcePackageUrl;
    public String getResourcePackageUrl() {
        return resourcePackageUrl;
    }

    public void setResourcePackageUrl(String resourcePackageUrl) {
        this.resourcePackageUrl = resourcePackageUrl;
    }
    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getRnType() {
        return rnType;
    }

    public void setRnType(int rnType) {
        this.rnType = rnType;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public String getRnVersionCode() {
        return rnVersionCode;
    }

    public void setRnVersionCode(String rnVersionCode) {
        this.rnVersionCode = rnVersionCode;
    }

    public String getUpdateTypeMsg() {
        return updateTypeMsg;
    }

    public void setUpdateTypeMsg(String updateTypeMsg) {
        this.updateTypeMsg = updateTypeMsg;
    }

    public String getRnVersionName() {
        return rnVersionName;
    }

    public void setRnVersionName(String rnVersionName) {
        this.rnVersionName = rnVersionName;
    }
}
