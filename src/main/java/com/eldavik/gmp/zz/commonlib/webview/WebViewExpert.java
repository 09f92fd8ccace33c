package com.eldavik.gmp.zz.commonlib.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView set up for the app's pages: JavaScript (the pages and the JS APIs need it) and DOM
 * storage are on.
 */
public class WebViewExpert extends WebView {

    public WebViewExpert(Context context) {
        super(context);
        initSettings();
    }

    public WebViewExpert(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    private void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
