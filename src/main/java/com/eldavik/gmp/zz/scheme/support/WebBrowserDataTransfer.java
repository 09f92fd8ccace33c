/*
 * Puts url into the parameters under WebViewActivity's "webpath" extra; a null or empty url
 * returns false and leaves the map unchanged.
 */
package com.eldavik.gmp.zz.scheme.support;

import android.text.TextUtils;

import com.eldavik.gmp.zz.webview.WebViewActivity;

import java.util.Map;

/**
 * page=webBrowser：在网页容器中打开 data 中的地址
 */
public class WebBrowserDataTransfer extends AbstractDataTransfer {

    @Override
    public boolean transferData(Map<String, Object> parameters, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        parameters.put(WebViewActivity.EXTRA_WEB_PATH, url);
        return true;
    }
}
