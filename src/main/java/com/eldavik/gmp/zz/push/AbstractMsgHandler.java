/*
 * PushMessageReceiver calls handleMessage on the first handler whose acceptsType returns true.
 */
package com.eldavik.gmp.zz.push;

import android.content.Context;

/**
 * 处理认领的 type 的推送消息
 */
public abstract class AbstractMsgHandler {

    public abstract boolean acceptsType(String type);

    public abstract void handleMessage(Context context, IMsgBody msgBody);
}
