/*
 * Scanner screen with a manual fallback: when started with a non-empty "url" extra it shows a
 * manual-input view, and a tap on that view opens the URL in WebViewActivity and closes the
 * scanner.
 */
package com.eldavik.gmp.zz.scan;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.eldavik.gmp.zz.R;
import com.eldavik.gmp.zz.webview.WebViewActivity;
import com.zbar.lib.CaptureActivity;

public class ScanJSBracodeActivity extends CaptureActivity {

    private LinearLayout manualInputView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String url = getIntent().getStringExtra("url");

        manualInputView = findViewById(R.id.manual_input);
        // Without a url the view is GONE, so its click listener, though still attached, cannot
        // fire.
        if(!TextUtils.isEmpty(url)){
            manualInputView.setVisibility(View.VISIBLE);
        } else {
            manualInputView.setVisibility(View.GONE);
        }

        manualInputView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(url);
            }
        });
    }

    /**
     * 打开网页并退出
     */
    private void openUrl(String url) {
        WebViewActivity.open(this, "", url);
        finish();
    }
}
