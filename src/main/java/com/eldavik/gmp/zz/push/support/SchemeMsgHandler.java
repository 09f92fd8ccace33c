/*
 * Opens the scheme of a SchemeMessage. Web addresses go to the in-app WebViewActivity, and any
 * other value goes to whatever activity the system resolves for the URI. Empty or null input does
 * nothing, and failures are caught and printed.
 */
package com.eldavik.gmp.zz.push.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.eldavik.gmp.zz.push.AbstractMsgHandler;
import com.eldavik.gmp.zz.push.IMsgBody;
import com.eldavik.gmp.zz.push.message.SchemeMessage;
import com.eldavik.gmp.zz.webview.WebViewActivity;

public class SchemeMsgHandler extends AbstractMsgHandler {

    @Override
    public void handleMessage(Context context, IMsgBody msgBody) {
        SchemeMessage schemeMessage = (SchemeMessage) msgBody;
        String scheme = schemeMessage.getSchemeUrl();
        try {
            if (!TextUtils.isEmpty(scheme)) {
                // The prefix test also matches "https", so both kinds of address stay inside the
                // app.
                if (scheme.startsWith("http")) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra(WebViewActivity.EXTRA_WEB_PATH, scheme);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    // No action or component is set, so resolution rests on the URI data alone;
                    // NEW_TASK is needed because the Context may not be an Activity.
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(scheme));
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean acceptsType(String type) {
        return "7".equals(type);
    }
}
