package com.eldavik.gmp.zz.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.eldavik.gmp.zz.commonlib.webview.WebViewExpert;

/**
 * The WebView of WebViewWrapper (id webViewExpert in layout_webview).
 */
public class WXWebView extends WebViewExpert {

    public WXWebView(Context context) {
        super(context);
    }

    public WXWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads url. jsApiInstalled tells whether the JS APIs are bound already; JsApiHelper binds them
     * when the wrapper is built, before any load, so the page is loaded the same way either way.
     */
    public void loadUrl(String url, boolean jsApiInstalled) {
        loadUrl(url);
    }
}
