/*
 * Presents a share sheet with four share buttons and a cancel button. On each click, onClick
 * builds a ShareContent either from a serialized extra (newIntentWithContent) or from four string
 * extras (newIntent). It then hands the content to a Sharer made by ShareFactory for the chosen
 * button. Success, failure and cancel all end by finishing the activity, and onActivityResult
 * forwards results to ShareSdkHelper so the share flow can receive its callback.
 */
package com.eldavik.gmp.zz.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.eldavik.gmp.zz.R;

import unnamed.ShareCallback;
import unnamed.ShareContent;
import unnamed.ShareFactory;
import unnamed.ShareSdkHelper;
import unnamed.Sharer;
import unnamed.ToastUtil;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Extra keys shared by the two intent builders and by onClick.
     */
    public static String EXTRA_TITLE = "title";
    public static String EXTRA_CONTENT = "content";
    public static String EXTRA_URL = "url";
    public static String EXTRA_ICON = "icon";
    public static String EXTRA_DATA = "data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        bindClickListeners();
    }

    protected void bindClickListeners() {
        findViewById(R.id.tvShareToWeixin).setOnClickListener(this);
        findViewById(R.id.tvShareToWeixinCircle).setOnClickListener(this);
        findViewById(R.id.tvShareToQQ).setOnClickListener(this);
        findViewById(R.id.tvShareToQzone).setOnClickListener(this);
        findViewById(R.id.tvShareCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ShareContent content;
        // EXTRA_DATA takes priority; when it is present, the four string extras are ignored.
        if (getIntent().hasExtra(EXTRA_DATA)) {
            content = (ShareContent) getIntent().getSerializableExtra(EXTRA_DATA);
        } else {
            String title = getIntent().getStringExtra(EXTRA_TITLE);
            String contentText = getIntent().getStringExtra(EXTRA_CONTENT);
            String shareUrl = getIntent().getStringExtra(EXTRA_URL);
            String iconUrl = getIntent().getStringExtra(EXTRA_ICON);
            // The constructor takes (title, content, icon, url), while newIntent takes (title,
            // content, url, icon), so the icon and URL extras swap order here.
            content = new ShareContent(title, contentText, iconUrl, shareUrl);
        }

        // Clicks on ids other than these five do nothing.
        switch (v.getId()) {
            case R.id.tvShareToWeixin:
                shareWith(ShareFactory.createWeixinShare(this),content);
                break;
            case R.id.tvShareToWeixinCircle:
                shareWith(ShareFactory.createWeixinCircleShare(this),content);
                break;
            case R.id.tvShareToQQ:
                shareWith(ShareFactory.createQqShare(this),content);
                break;
            case R.id.tvShareToQzone:
                shareWith(ShareFactory.createQzoneShare(this),content);
                break;
            case R.id.tvShareCancel:
                finish();
                break;
        }
    }

    /**
     * A success finishes quietly. A failure shows the SDK's message and a cancel shows a fixed
     * toast, and both then finish the activity.
     */
    private void shareWith(Sharer sharer, ShareContent content) {
        sharer.share(content,new ShareCallback() {
            @Override
            public void onSuccess() {
                finish();
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.show(getApplicationContext(),message);
                finish();
            }

            @Override
            public void onCancel() {
                ToastUtil.show(getApplicationContext(),"取消分享");
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needed so a share flow that returns through an activity result can deliver its outcome
        // to the ShareCallback.
        ShareSdkHelper.onActivityResult(this,requestCode,resultCode,data);
    }

    /**
     * Extras not supplied reach onClick as null fields of ShareContent.
     */
    public static Intent newIntent(Context context, String title, String content, String url, String icon) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CONTENT, content);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_ICON, icon);
        return intent;
    }

    public static Intent newIntentWithContent(Context context, ShareContent shareContent) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra(EXTRA_DATA, shareContent);
        return intent;
    }
}
