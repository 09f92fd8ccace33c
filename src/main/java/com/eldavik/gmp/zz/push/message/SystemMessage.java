/*
 * Matches the type strings "2", "3" and "5", and its parseJson reads nothing, so for these
 * payloads only the type match matters.
 */
package com.eldavik.gmp.zz.push.message;

import com.eldavik.gmp.zz.push.AbstractMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessage extends AbstractMessage {

    @Override
    public void parseJson(JSONObject dataJson) throws JSONException {
        // 现在不需要任何信息
    }

    @Override
    public boolean acceptsType(String type) {
        return "2".equals(type) || "3".equals(type) || "5".equals(type);
    }
}
