/*
 * Handles the type strings "2", "3" and "5", the same set SystemMessage accepts. It only logs the
 * handler name and message type and opens no screen.
 */
package com.eldavik.gmp.zz.push.support;

import android.content.Context;
import android.util.Log;

import com.eldavik.gmp.zz.push.AbstractMsgHandler;
import com.eldavik.gmp.zz.push.IMsgBody;
import com.eldavik.gmp.zz.push.message.SystemMessage;

public class SystemMsgHandler extends AbstractMsgHandler {

    @Override
    public void handleMessage(Context context, IMsgBody msgBody) {
        SystemMessage systemMessage = (SystemMessage) msgBody;
        Log.v("PushTest", getClass().getSimpleName() + "_type:" + systemMessage.getType());
    }

    @Override
    public boolean acceptsType(String type) {
        return "2".equals(type) || "3".equals(type) || "5".equals(type);
    }
}
