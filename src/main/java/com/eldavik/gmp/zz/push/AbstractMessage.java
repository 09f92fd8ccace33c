/*
 * Base for push message kinds. A subclass says which type strings it accepts and fills its own
 * fields from the data object. PushMessageReceiver sets the shared type and title before calling
 * parseJson.
 */
package com.eldavik.gmp.zz.push;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一类推送消息：按 type 认领，从消息的 data 中取出自己的字段
 */
public abstract class AbstractMessage implements IMsgBody {

    private String type;

    private String title;

    public abstract boolean acceptsType(String type);

    public abstract void parseJson(JSONObject dataJson) throws JSONException;

    @Override
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
