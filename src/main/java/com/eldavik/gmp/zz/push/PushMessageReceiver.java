/*
 * Turns each custom push broadcast into one handled message. It parses the message extra as JSON,
 * picks a message class and a handler by the type, fills the message from type, title and data,
 * and passes it to the handler. In each fixed list the first match wins, and the message and the
 * handler are chosen independently from the same type. A JSON error is logged and that push is
 * dropped.
 */
package com.eldavik.gmp.zz.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldavik.gmp.zz.push.message.H5Message;
import com.eldavik.gmp.zz.push.message.PluginMessage;
import com.eldavik.gmp.zz.push.message.SchemeMessage;
import com.eldavik.gmp.zz.push.message.SystemMessage;
import com.eldavik.gmp.zz.push.support.H5MsgHandler;
import com.eldavik.gmp.zz.push.support.PluginMsgHandler;
import com.eldavik.gmp.zz.push.support.SchemeMsgHandler;
import com.eldavik.gmp.zz.push.support.SystemMsgHandler;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;
import unnamed.Logger;

/**
 * 收到的推送（自定义消息）内容为 {"type":"6","data":{...}}：按 type 取消息类和处理者
 */
public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            JSONObject json = new JSONObject(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
            // optString does not throw when type is absent.
            String type = json.optString("type");
            AbstractMessage message = findMessage(type);
            AbstractMsgHandler handler = findHandler(type);
            // The type needs both a message class and a handler that accept it; otherwise the push
            // is logged and ignored.
            if (message == null || handler == null) {
                Logger.log("push: unsupported type " + type);
                return;
            }
            message.setType(type);
            message.setTitle(intent.getStringExtra(JPushInterface.EXTRA_TITLE));
            JSONObject data = json.optJSONObject("data");
            // A missing or non-object data field becomes an empty object, so parseJson always gets
            // a non-null argument.
            message.parseJson(data != null ? data : new JSONObject());
            handler.handleMessage(context, message);
        } catch (JSONException e) {
            Logger.error("PushMessageReceiver", "bad message: " + e.getMessage());
        }
    }

    private static AbstractMessage findMessage(String type) {
        // Fresh instances are made per call, so each push gets its own message object.
        AbstractMessage[] messages = {new H5Message(), new PluginMessage(), new SchemeMessage(), new SystemMessage()};
        for (AbstractMessage message : messages) {
            if (message.acceptsType(type)) {
                return message;
            }
        }
        return null;
    }

    private static AbstractMsgHandler findHandler(String type) {
        // Handlers follow the same first-match rule, in this fixed order.
        AbstractMsgHandler[] handlers = {new H5MsgHandler(), new PluginMsgHandler(), new SchemeMsgHandler(), new SystemMsgHandler()};
        for (AbstractMsgHandler handler : handlers) {
            if (handler.acceptsType(type)) {
                return handler;
            }
        }
        return null;
    }
}
