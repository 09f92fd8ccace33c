/*
 * Carries a type "4" push payload: how to open it, the target, and a parameter string. parseJson
 * copies openType, url and param from keys of the same names.
 */
package com.eldavik.gmp.zz.push.message;

import com.eldavik.gmp.zz.push.AbstractMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginMessage extends AbstractMessage {

    /**
     * 打开方式：	0：H5链接；	1：原生页面；
     */
    private String openType;

    /**
     * H5链接或原生页面类名
     */
    private String url;

    /**
     * 插件需要的参数
     */
    private String param;

    @Override
    public void parseJson(JSONObject dataJson) throws JSONException {
        // Each key is checked on its own, so a missing or JSON-null key leaves only that field
        // unset (null) while the others are still read.
        if (!dataJson.isNull("openType")) {
            openType = dataJson.getString("openType");
        }
        if (!dataJson.isNull("url")) {
            url = dataJson.getString("url");
        }
        if (!dataJson.isNull("param")) {
            param = dataJson.getString("param");
        }
    }

    public String getOpenType() {
        return openType;
    }

    public String getUrl() {
        return url;
    }

    public String getParam() {
        return param;
    }

    @Override
    public boolean acceptsType(String type) {
        return "4".equals(type);
    }
}
