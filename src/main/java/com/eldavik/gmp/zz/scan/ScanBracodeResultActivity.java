/*
 * Shows the outcome of a scan in one of four panels of a single layout, picked by the integer type
 * extra. createIntent packs the type and a string, which may be a URL or plain scanned text, into
 * the intent. initData reads them back and either reveals the content, warning or blacklist panel
 * or, for TYPE_URL, opens the page in WebViewActivity and finishes at once. Each panel wires its
 * own buttons, and each cancel button simply finishes the activity.
 */
package com.eldavik.gmp.zz.scan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldavik.gmp.zz.R;
import com.eldavik.gmp.zz.commonlib.base.BaseActivity;
import com.eldavik.gmp.zz.webview.WebViewActivity;
import com.eldavik.gmp.zz.widget.TitleView;

public class ScanBracodeResultActivity extends BaseActivity {

    /**
     * Type codes matched in initData; an intent without EXTRA_TYPE is treated as TYPE_URL.
     */
    public static final int TYPE_CONTENT = -1;
    public static final int TYPE_URL = 0;
    public static final int TYPE_BLACK = 1;
    public static final int TYPE_WARNING = 2;

    public static final String EXTRA_TYPE = "arg_type";
    /**
     * Carries either a URL or plain scanned text, depending on the type.
     */
    public static final String EXTRA_URL = "arg_url";

    private TitleView titleView;

    @Override
    protected void initView() {
        titleView = findViewById(R.id.scan_title_view);
        titleView.setTitle("\u626b\u4e00\u626b");

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The checks below are separate ifs, but the constants are distinct, so at most one branch
        // runs; an unknown value such as 7 shows no panel at all. For example createIntent(ctx,
        // TYPE_CONTENT, "abc") stores -1 and "abc", which reaches showContent("abc").
        int type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_URL);
        final String info = getIntent().getStringExtra(EXTRA_URL);
        if (TYPE_CONTENT == type) {
            showContent(info);
        }
        if (type == TYPE_URL){
            openUrl(info);
        }
        if (TYPE_BLACK == type) {
            showBlackList();
        }
        if (TYPE_WARNING == type) {
            showWarning(info);
        }
    }

    private void showWarning(String url) {
        LinearLayout llWarning = findViewById(R.id.layout_warning);
        TextView tvWarning = findViewById(R.id.tv_warnning);
        tvWarning.setMovementMethod(ScrollingMovementMethod.getInstance());//滑动
        TextView btnCancel = findViewById(R.id.btn_warnning_cancel);
        TextView btnGoon = findViewById(R.id.btn_goon);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnGoon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continuing opens the flagged URL anyway and closes this screen through openUrl.
                openUrl(url);
            }
        });

        tvWarning.setText(url);//显示请求的url
        llWarning.setVisibility(View.VISIBLE);//显示可疑链接结果页面
    }

    private void showContent(final String content) {
        LinearLayout layoutContent = findViewById(R.id.layout_content);
        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView btnCancel = findViewById(R.id.btn_content_cancel);
        TextView btnCopy = findViewById(R.id.btn_copy);

        // 取消
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 复制
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copying does not finish the activity; only the cancel button does.
                copyToClipboard(content);
            }
        });
        tvContent.setText(content);
        layoutContent.setVisibility(View.VISIBLE);
    }

    /**
     * Both buttons only finish the activity, and the info string is not shown on this panel.
     */
    private void showBlackList() {
        LinearLayout llBlack = findViewById(R.id.layout_black);
        TextView tvBlack = findViewById(R.id.tv_black);
        tvBlack.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView btnCancel = findViewById(R.id.btn_black_cancel);
        TextView btnOk = findViewById(R.id.btn_black_ok);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llBlack.setVisibility(View.VISIBLE);
    }

    /**
     * 复制扫描结果到剪贴板
     */
    private void copyToClipboard(final String content) {
        // Uses the android.text ClipboardManager, whose setText replaces the current clip with
        // plain text.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(content);
        this.showToast("\u5185\u5bb9\u5df2\u590d\u5236");
    }

    /**
     * 打开网页并退出
     */
    private void openUrl(String url) {
        // Finishing right after starting the page means back from the page skips this screen; for
        // TYPE_URL the result screen is never seen.
        WebViewActivity.open(this, "", url);
        finish();
    }

    public static Intent createIntent(Context context, int type, String info) {
        Intent intent = new Intent(context, ScanBracodeResultActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_URL, info);
        return intent;
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_scan_bracode_result;
    }

}
