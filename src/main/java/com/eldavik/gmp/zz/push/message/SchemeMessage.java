/*
 * Holds the scheme from a push payload whose type string is "7". parseJson copies the "skipSchema"
 * field into schemeUrl, which stays null when the key is missing or holds JSON null.
 */
package com.eldavik.gmp.zz.push.message;

import com.eldavik.gmp.zz.push.AbstractMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class SchemeMessage extends AbstractMessage {

    /**
     * 跳转H5的Scheme
     */
    private String schemeUrl;

    @Override
    public boolean acceptsType(String type) {
        return "7".equals(type);
    }

    @Override
    public void parseJson(JSONObject dataJson) throws JSONException {
        if (!dataJson.isNull("skipSchema")) {
            schemeUrl = dataJson.getString("skipSchema");
        }
    }

    public String getSchemeUrl() {
        return schemeUrl;
    }

    public void setSchemeUrl(String schemeUrl) {
        this.schemeUrl = schemeUrl;
    }
}
