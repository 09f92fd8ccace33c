/*
 * Hosts a WebViewWrapper as the whole screen. onCreate reveals the wrapper's TitleView, seeds it
 * from the intent and keeps it in step with page titles before loading the URL. open builds the
 * matching intent, and onActivityResult forwards results to the wrapper and then to
 * ShareSdkHelper.
 */
package com.eldavik.gmp.zz.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.eldavik.gmp.zz.R;
import com.eldavik.gmp.zz.widget.TitleView;

import unnamed.ShareSdkHelper;

/**
 * Screen showing a web page in a WebViewWrapper, whose title bar is the screen's title bar.
 * Extras: "title" (shown until the page gives its own) and "webpath" (the URL).
 */
public class WebViewActivity extends AppCompatActivity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_WEB_PATH = "webpath";

    private WebViewWrapper webViewWrapper;

    public static void open(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_WEB_PATH, url);
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The wrapper has to exist before setContentView and before the title lookup, which
        // searches inside it.
        webViewWrapper = new WebViewWrapper(this);
        setContentView(webViewWrapper);

        final TitleView titleView = webViewWrapper.findViewById(R.id.titleView);
        titleView.setVisibility(View.VISIBLE);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // A null or empty title leaves the TitleView's text as the layout set it.
        if (!TextUtils.isEmpty(title)) {
            titleView.setTitle(title);
        }
        webViewWrapper.addOnTitleChangedListener(new WebViewWrapper.TitleChangedListener() {
            @Override
            public void onTitleChanged(String newTitle) {
                titleView.setTitle(newTitle);
            }
        });
        webViewWrapper.loadUrl(getIntent().getStringExtra(EXTRA_WEB_PATH));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both receivers see every result, whatever its request code.
        webViewWrapper.onActivityResult(requestCode, resultCode, data);
        ShareSdkHelper.onActivityResult(this, requestCode, resultCode, data);
    }
}
