/*
 * A FrameLayout that inflates a layout holding a web view, a progress bar and a hidden title bar,
 * then wires up the web view's link routing, loading progress, title callbacks, a long-press image
 * save and a share button driven by the finished page's query parameters. Two flags are shared
 * between the view client and the touch listener: touches are swallowed until a page finishes, and
 * once the user has touched a loaded page, later http links open in a new WebViewActivity. A
 * JsApiHelper gets a callback into the title bar so page script can set the theme and menu icon.
 * The host context may be a ReactContext or an Activity, and getActivity resolves either one.
 */
package com.eldavik.gmp.zz.webview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.eldavik.gmp.zz.R;
import com.eldavik.gmp.zz.webview.jsBridge.jsapi.JsApiHelper;
import com.eldavik.gmp.zz.webview.jsBridge.jsapi.SetNavbarColorJsExecutor;
import com.eldavik.gmp.zz.widget.TitleView;

import java.io.FileNotFoundException;
import java.util.Set;

import unnamed.BaseWebChromeClient;
import unnamed.BaseWebViewClient;
import unnamed.ImageDownloader;
import unnamed.JsViewCallback;
import unnamed.ShareCallback;
import unnamed.ShareContent;
import unnamed.ShareDialog;
import unnamed.ShareFactory;
import unnamed.ToastUtil;

/**
 * @Description: WebView封装
 */

public class WebViewWrapper extends FrameLayout {

    /**
     * Kept for inflating the layout, for resolving the hosting Activity and for sending React
     * events.
     */
    private final Context context;
    private TitleView titleView;
    private WXWebView webView;
    private ProgressBar progressBar;
    private TitleChangedListener titleChangedListener;
    private JsApiHelper jsApiHelper;

    /**
     * The share button is turned on when this query parameter is present in the finished page's
     * URL, whatever its value; KEY_TITLE and KEY_CONTENT supply the share text.
     */
    public static final String KEY_SHARE_BUTTON = "ncpsharebutton";
    public static final String KEY_TITLE = "ncptitle";
    public static final String KEY_CONTENT = "ncpcontent";

    public WebViewWrapper(Context context) {
        this(context, null);
    }

    public WebViewWrapper(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Runs from the constructor, so the child views and jsApiHelper exist before any public
        // method can be called.
        initView();
    }

    public void initView() {
        View rootView = View.inflate(context, R.layout.layout_webview, null);
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        webView = rootView.findViewById(R.id.webViewExpert);
        progressBar = rootView.findViewById(R.id.progressBar);
        titleView = rootView.findViewById(R.id.titleView);
        titleView.setVisibility(View.GONE);
        bindImageLongClick(webView);

        webView.setWebViewClient(new BaseWebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // tel, sms and mailto go to ACTION_VIEW; any other scheme not starting with
                    // "http" (for example an app deep link) gets a browsable intent; http and
                    // https fall through to the else branch.
                    if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("mailto:")) { //判断某些字符开头时候，选择对应activity打开
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } else if (!url.startsWith("http")) {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        view.getContext().startActivity(intent);
                    } else {
                        // 页面加载完成且用户触摸过后，新链接在新页面中打开
                        if (pageLoaded && touched) {
                            WebViewActivity.open(getActivity(),"",url);
                        } else {
                            return false;
                        }
                    }
                } catch (Exception e) {
                    // A failed startActivity, such as no app for the scheme, is caught here and
                    // still returns true, so the web view does not try to load that scheme itself.
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Cleared at every page start so the redirect check above applies to the new load;
                // the menu set by the previous page's script is hidden.
                pageLoaded = false;
                jsApiHelper.hideMenu();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pageLoaded = true;
                //初始化分享按钮
                try {
                    // Uri query parsing throws for opaque URIs such as "about:blank", so the share
                    // setup is wrapped in a try block.
                    setupShareButton(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onPageFinished(view, url);
            }
        });
        webView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so input is ignored until the page has
                // finished; only touches on a loaded page count.
                if (pageLoaded) {
                    touched = true;
                }
                return !pageLoaded;
            }
        });

        webView.setWebChromeClient(new BaseWebChromeClient(getActivity()) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (titleChangedListener != null) {
                    WebViewWrapper.this.titleChangedListener.onTitleChanged(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar is hidden only at exactly 100 and shown again on any lower value, for
                // example when the next page starts.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // Gives the JS API layer access to the title bar pieces and to theme changes, so page
        // script can drive the native header.
        jsApiHelper = new JsApiHelper(getActivity(), webView, new JsViewCallback() {
            @Override
            public TextView getTitleTextView() {
                return titleView.getTitleTextView();
            }

            @Override
            public ImageView getRightImageView() {
                return titleView.getRightImageView();
            }

            @Override
            public TextView getRightTextView() {
                return titleView.getRightTextView();
            }

            @Override
            public ViewGroup getRightLayout() {
                return titleView.getRightLayout();
            }

            @Override
            public void applyTheme(int color, String theme) {
                WebViewWrapper.this.applyTheme(color, theme);
            }

            @Override
            public void updateMenuIcon(boolean isVisible) {
                // The icon is chosen from the last theme passed to applyTheme; a hide request, or
                // an unknown theme, leaves the image unchanged here.
                if (isVisible) {
                    if (SetNavbarColorJsExecutor.HEADER_STATUS_NORMAL.equals(theme)) {
                        titleView.getRightImageView().setImageResource(R.drawable.common_icon_menu_black);
                    } else if (SetNavbarColorJsExecutor.HEADER_STATUS_LIGHT.equals(theme)) {
                        titleView.getRightImageView().setImageResource(R.drawable.common_icon_menu_while);
                    }
                }
            }
        });
    }

    /**
     * Package-private flags shared by the web view client and the touch listener above.
     */
    boolean touched = false;
    boolean pageLoaded = false;

    /**
     * Plain loads pass jsApiInstalled as false to the web view's two-argument loadUrl.
     */
    public void loadUrl(final String url) {
        if (webView != null) {
            loadUrlWithFlag(url, false);
        }
    }

    public void loadUrlWithFlag(final String url, final boolean jsApiInstalled) {
        if (webView != null) {
            webView.loadUrl(url, jsApiInstalled);
        }
    }

    /**
     * Only works when hosted in React Native: it emits "onTitleChange" with a {title} map, keyed
     * to this view's id; with any other context it does nothing.
     */
    public void sendTitleEvent(final String title) {
        if (!(context instanceof ReactContext)) {
            return;
        }
        WritableMap event = Arguments.createMap();
        event.putString("title", title);
        ((ReactContext) context).getJSModule(RCTEventEmitter.class)
                .receiveEvent(getId(), "onTitleChange", event);
    }

    public WebView getWebView() {
        return webView;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        jsApiHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts as the normal theme and is overwritten by applyTheme; updateMenuIcon reads it.
     */
    private String theme = SetNavbarColorJsExecutor.HEADER_STATUS_NORMAL;

    /**
     * A ShapeDrawable without a shape fills its whole bounds with the paint color, giving a solid
     * header background.
     */
    private Drawable createBackground(int color) {
        ShapeDrawable shape = new ShapeDrawable();
        shape.getPaint().setColor(color);
        return shape;
    }

    /**
     * The normal theme uses black icons and text, and the light theme uses white. Any other theme
     * string only changes the background and the stored theme.
     */
    private void applyTheme(int color, String theme) {
        this.theme = theme;
        titleView.setBackground(createBackground(color));
        if (SetNavbarColorJsExecutor.HEADER_STATUS_NORMAL.equals(theme)) {
            titleView.getLeftImageView().setImageResource(R.drawable.common_icon_back_black);
            titleView.getRightTextView().setTextColor(Color.BLACK);
            titleView.getTitleTextView().setTextColor(Color.BLACK);
            titleView.getRightImageView().setImageResource(R.drawable.common_icon_menu_black);
        } else if (SetNavbarColorJsExecutor.HEADER_STATUS_LIGHT.equals(theme)) {
            titleView.getLeftImageView().setImageResource(R.drawable.common_icon_back_white);
            titleView.getRightTextView().setTextColor(Color.WHITE);
            titleView.getTitleTextView().setTextColor(Color.WHITE);
            titleView.getRightImageView().setImageResource(R.drawable.common_icon_menu_while);
        }
    }

    private void bindImageLongClick(final WebView webView) {
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // With no hit test result, false lets the long press fall through to default
                // handling; otherwise it is consumed, even when the target is not an image.
                if (((WebView) view).getHitTestResult() == null) {
                    return false;
                }
                final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("提示");
                    builder.setMessage("保存图片到本地");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // For image hit types, getExtra holds the image URL, which is
                            // downloaded on confirm.
                            saveImage(hitTestResult.getExtra());
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.create().show();
                }
                return true;
            }
        });
    }

    /**
     * After download, the file name is the last path segment, e.g. "/sdcard/pics/a.jpg" gives
     * "a.jpg". The file is inserted into the media store and a media scan broadcast is sent for
     * the same path.
     */
    private void saveImage(String imageUrl) {
        ImageDownloader.download(imageUrl, new ImageDownloader.Callback() {
            @Override
            public void onDownloaded(String path) {
                showToast("下载完成");
                String[] parts = path.split("/");
                String imageName = parts[parts.length - 1];
                try {
                    MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), path, imageName, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
                showToast("已保存保到：" + path);

            }
        });
    }

    /**
     * The query parameter set is read once at page finish and captured with the Uri, so the click
     * handler uses the parameters of the page that set it up.
     */
    private void setupShareButton(String url) {
        final Uri uri = Uri.parse(url);
        final Set<String> paramNames = uri.getQueryParameterNames();

        if (!paramNames.contains(KEY_SHARE_BUTTON)) {
            return;
        }
        titleView.getRightImageView().setImageResource(R.drawable.common_icon_share_black);
        titleView.getRightLayout().setVisibility(View.VISIBLE);
        titleView.getRightLayout().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = "";
                String content = "";
                // The share image is always this bundled default picture, not taken from the page.
                Integer imgId = R.drawable.icon_default_picture;
                if (paramNames.contains(KEY_TITLE)) {
                    title = uri.getQueryParameter(KEY_TITLE);
                }
                if (paramNames.contains(KEY_CONTENT)) {
                    content = uri.getQueryParameter(KEY_CONTENT);
                }
                title = TextUtils.isEmpty(title) ? "嗨，我在示例应用发现了一个好东西，你也来看看吧" : title;
                content = TextUtils.isEmpty(content) ? "来自示例应用的分享" : content;
                showShareDialog(new ShareContent(title, content, imgId, url));
            }
        });

    }

    /**
     * The dialog is shown before its listener is set. Each platform button builds a sharer from
     * ShareFactory with the same content and shareListener; Sina Weibo has no action.
     */
    private void showShareDialog(final ShareContent shareContent) {
        final ShareDialog shareDialog = new ShareDialog(getActivity());
        shareDialog.show();
        shareDialog.setOnShareListener(new ShareDialog.ShareClickListener() {
            @Override
            public void onWeixinClick() {
                ShareFactory.createWeixinShare(getActivity()).share(shareContent, shareListener);
            }

            @Override
            public void onWeixinCircleClick() {
                ShareFactory.createWeixinCircleShare(getActivity()).share(shareContent, shareListener);
            }

            @Override
            public void onQqClick() {
                ShareFactory.createQqShare(getActivity()).share(shareContent, shareListener);

            }

            @Override
            public void onQzoneClick() {
                ShareFactory.createQzoneShare(getActivity()).share(shareContent, shareListener);
            }

            @Override
            public void onSinaWeiboClick() {
            }
        });
    }

    /**
     * Only a cancel gives feedback (a toast); success and failure are ignored.
     */
    private ShareCallback shareListener = new ShareCallback() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onFailure(String error) {
        }

        @Override
        public void onCancel() {
            showToast("取消分享");
        }
    };

    /**
     * Under React Native this returns the current activity, which can be null when none is in
     * front. Otherwise the context is cast, so a plain non-Activity context would throw
     * ClassCastException.
     */
    private Activity getActivity() {
        return context instanceof ReactContext ? ((ReactContext) context).getCurrentActivity() : (Activity) context;
    }

    private void showToast(String text) {
        ToastUtil.show(getActivity(), text);
    }

    /**
     * Holds a single listener: a new call replaces the previous one rather than adding to it.
     */
    public void addOnTitleChangedListener(TitleChangedListener listener) {
        this.titleChangedListener = listener;
    }

    public interface TitleChangedListener {
        void onTitleChanged(String newTitle);
    }
}
