/*
 * Holds the target address from a push payload whose type string is "6". parseJson copies the
 * "skipH5" field, and h5Url stays null when that key is missing or holds JSON null.
 */
package com.eldavik.gmp.zz.push.message;

import com.eldavik.gmp.zz.push.AbstractMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class H5Message extends AbstractMessage {

    /**
     * 跳转H5的地址
     */
    private String h5Url;

    @Override
    public boolean acceptsType(String type) {
        return "6".equals(type);
    }

    @Override
    public void parseJson(JSONObject dataJson) throws JSONException {
        if (!dataJson.isNull("skipH5")) {
            h5Url = dataJson.getString("skipH5");
        }
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }
}
