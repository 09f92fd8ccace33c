/*
 * Sends the alias and tags to JPush, numbering each request from a static counter.
 */
package com.eldavik.gmp.zz.push;

import android.content.Context;

import java.util.HashSet;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送相关的设置
 */
public class PushUtils {

    private static int sequence;

    /**
     * 设置推送的别名和标签，按别名、标签推送的消息才会发到本机
     */
    public static void setJPushTags(Context context, String alias, List<String> tags) {
        // Each request takes its own number, so a call uses two; the first call uses 1 and 2. A
        // null tag list is sent as an empty set.
        JPushInterface.setAlias(context, ++sequence, alias);
        JPushInterface.setTags(context, ++sequence, tags == null ? new HashSet<String>() : new HashSet<>(tags));
    }
}
