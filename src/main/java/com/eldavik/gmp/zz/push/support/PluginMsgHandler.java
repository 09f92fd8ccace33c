/*
 * Acts on a PluginMessage by its openType. With "0", url is loaded in the in-app WebViewActivity,
 * with param appended as a query parameter. With "1", the activity whose class name is url is
 * started, with param as an extra. Any other value is only logged.
 */
package com.eldavik.gmp.zz.push.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.eldavik.gmp.zz.push.AbstractMsgHandler;
import com.eldavik.gmp.zz.push.IMsgBody;
import com.eldavik.gmp.zz.push.message.PluginMessage;
import com.eldavik.gmp.zz.webview.WebViewActivity;

import unnamed.ToastUtil;

public class PluginMsgHandler extends AbstractMsgHandler {
    public static final String TAG = "PustTest";

    @Override
    public void handleMessage(Context context, IMsgBody msgBody) {
        final PluginMessage pluginMessage = (PluginMessage) msgBody;
        Log.v("PushTest", getClass().getSimpleName() + "_type:" + pluginMessage.getType());

        // Blank or null fields are logged as "empty", so each field still gets a log line.
        Log.v("PushTest", (TextUtils.isEmpty(pluginMessage.getOpenType()) ? "empty" : pluginMessage.getOpenType()));
        Log.v("PushTest", (TextUtils.isEmpty(pluginMessage.getUrl()) ? "empty" : pluginMessage.getUrl()));
        Log.v("PushTest", (TextUtils.isEmpty(pluginMessage.getParam()) ? "empty" : pluginMessage.getParam()));

        if ("0".equals(pluginMessage.getOpenType())) {
            // Uses "&" when url already has a query and "?" otherwise. For param "a b", url
            // "page.html" gives "page.html?param=a%20b" and "page.html?x=1" gives
            // "page.html?x=1&param=a%20b".
            String webPath = pluginMessage.getUrl() + (String.valueOf(pluginMessage.getUrl()).contains("?") ? "&" : "?")
                    + "param=" + Uri.encode(pluginMessage.getParam());

            Intent intent = new Intent(context, WebViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(WebViewActivity.EXTRA_TITLE, pluginMessage.getTitle());
            intent.putExtra(WebViewActivity.EXTRA_WEB_PATH, webPath);
            context.startActivity(intent);
        } else if ("1".equals(pluginMessage.getOpenType())) {
            try {
                // url must be a fully qualified activity class name. A missing class or failed
                // start is caught and reported with a toast.
                Intent intent = new Intent(context, Class.forName(pluginMessage.getUrl()));
                intent.putExtra("param", pluginMessage.getParam());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // REORDER_TO_FRONT brings an existing instance of that activity forward instead of
                // adding a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(context, "打开插件失败");
            }
        }
    }

    @Override
    public boolean acceptsType(String type) {
        return "4".equals(type);
    }
}
