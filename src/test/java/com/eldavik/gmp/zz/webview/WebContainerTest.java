/*
 * Exercises WebViewActivity and the opening of web pages from the React Native bridge under
 * Robolectric. A WebView shadow keeps the last WebView that was given a client, which is how the
 * admin-login WebView is reached. Static helpers open the activity with title and webpath extras,
 * find its web view and title bar, and read the next started activity; WebJsApiTest imports and
 * reuses them. Tests call the WebViewClient and WebChromeClient callbacks directly to act out page
 * loads, titles, progress and touches.
 */
package com.eldavik.gmp.zz.webview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldavik.gmp.zz.R;
import com.eldavik.gmp.zz.app.SystemApplication;
import com.eldavik.gmp.zz.index.IndexActivity;
import com.eldavik.gmp.zz.reactnative.NativeApiModule;
import com.eldavik.gmp.zz.widget.TitleView;
import com.facebook.react.bridge.ReactContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import unnamed.UrlConfig;
import unnamed.UserManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebContainerTest.LastWebView.class)
public class WebContainerTest {

    /** Keeps the WebView that got a client last (AdminLoginHelper's is reachable no other way). */
    @Implements(WebView.class)
    public static class LastWebView extends ShadowWebView {
        /**
         * Static, so it holds whichever WebView set a client most recently, across any activity.
         */
        static LastWebView last;

        @Implementation
        @Override
        protected void setWebViewClient(WebViewClient client) {
            // Recorded before delegating, so the base shadow still stores the client for
            // getWebViewClient.
            last = this;
            super.setWebViewClient(client);
        }
    }

    static WebViewActivity open(String url) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        // The activity takes its title from the title extra and its page from webpath.
        return Robolectric.buildActivity(WebViewActivity.class, i.putExtra("title", "T").putExtra("webpath", url)).setup().get();
    }

    static WebView web(Activity a) {
        return a.findViewById(R.id.webViewExpert);
    }

    static TitleView bar(Activity a) {
        return a.findViewById(R.id.titleView);
    }

    static Intent next() {
        // Consumes one entry from the application's queue of started activities per call,
        // returning null when the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Filled on first use in openWebView and kept for the rest of the test.
     */
    NativeApiModule m;

    private void openWebView(String data) {
        if (m == null) {
            // Starting IndexActivity once brings up the React context, so the native module can be
            // fetched from it.
            Robolectric.buildActivity(IndexActivity.class).setup();
            m = SystemApplication.getInstance().getReactNativeHost().getReactInstanceManager()
                    .getCurrentReactContext().getNativeModule(NativeApiModule.class);
        }
        // The action JSON goes through callNative with a callback that ignores its arguments.
        m.callNative("{\"action\":\"openWebView\",\"data\":" + data + "}", args -> { });
    }

    @Test
    public void openWebViewOpensPageWithOrWithoutIsNoLogin() {
        // With isNoLogin true, the page opens at once.
        openWebView("{\"url\":\"http://h/a\",\"isNoLogin\":true}");
        assertEquals("http://h/a", next().getStringExtra("webpath"));
        // The call without isNoLogin also opens WebViewActivity with the given URL.
        openWebView("{\"url\":\"http://h/b\"}");
        Intent i = next();
        assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("http://h/b", i.getStringExtra("webpath"));
    }

    @Test
    public void adminLoginOpensPageOnlyAfterSuccessRedirect() {
        // With a token saved, opening first loads ADMIN_LOGIN_URL followed by the token in a
        // separate WebView, reached through LastWebView.
        UserManager.saveToken("tk");
        openWebView("{\"url\":\"http://h/a\"}");
        assertEquals(UrlConfig.ADMIN_LOGIN_URL + "tk", LastWebView.last.getLastLoadedUrl());
        WebViewClient client = LastWebView.last.getWebViewClient();
        // A non-success redirect opens nothing. admin_logged_in must then be stored as false,
        // because the default of true in this read would fail the assert if the key were absent.
        client.shouldOverrideUrlLoading(null, "http://h/error");
        assertNull(next());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("user_manager", 0)
                .getBoolean("admin_logged_in", true));
        // The success redirect opens the page that was originally requested.
        client.shouldOverrideUrlLoading(null, "http://h/successpag/code=1");
        assertEquals("http://h/a", next().getStringExtra("webpath"));
    }

    @Test
    public void activityLoadsUrlFollowsTitleAndProgress() {
        WebViewActivity a = open("http://h/a");
        assertEquals("http://h/a", shadowOf(web(a)).getLastLoadedUrl());
        // The title starts as the extra and then follows onReceivedTitle.
        assertEquals("T", bar(a).getTitleTextView().getText().toString());
        shadowOf(web(a)).getWebChromeClient().onReceivedTitle(web(a), "Page");
        assertEquals("Page", bar(a).getTitleTextView().getText().toString());
        View progress = a.findViewById(R.id.progressBar);
        // The progress bar is visible at 40 and gone at 100.
        shadowOf(web(a)).getWebChromeClient().onProgressChanged(web(a), 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(web(a)).getWebChromeClient().onProgressChanged(web(a), 100);
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void titleEventGoesToJsFromReactContextOnly() {
        WebViewActivity a = open("http://h/a");
        new WebViewWrapper(a).sendTitleEvent("A");
        ReactContext rc = new ReactContext(a);
        rc.setCurrentActivity(a);
        new WebViewWrapper(rc).sendTitleEvent("B");
        // Only the last recorded JS emit is checked, which is that of the wrapper built on a
        // ReactContext with the activity set as current; element 3 holds the event name.
        Object[] sent = ReactContext.SENT_TO_JS.get(ReactContext.SENT_TO_JS.size() - 1);
        assertEquals("onTitleChange", sent[3]);
    }

    @Test
    public void linksRouteBySchemeAndLoadState() {
        WebViewActivity a = open("http://h/a");
        WebView w = web(a);
        WebViewClient c = shadowOf(w).getWebViewClient();
        // tel: links and the eldavikzz scheme are handed to the system as ACTION_VIEW intents and
        // return true; the scheme intent also carries CATEGORY_BROWSABLE.
        assertTrue(c.shouldOverrideUrlLoading(w, "tel:123"));
        Intent i = next();
        assertEquals(Intent.ACTION_VIEW + " tel:123", i.getAction() + " " + i.getDataString());
        assertTrue(c.shouldOverrideUrlLoading(w, "eldavikzz://x"));
        i = next();
        assertTrue(i.hasCategory(Intent.CATEGORY_BROWSABLE) && "eldavikzz://x".equals(i.getDataString()));
        // http links stay in this WebView until the page has loaded and been touched
        assertFalse(c.shouldOverrideUrlLoading(w, "http://h/b"));
        c.onPageFinished(w, "http://h/a");
        assertFalse(c.shouldOverrideUrlLoading(w, "http://h/b"));
        // Only an ACTION_DOWN touch after onPageFinished makes the next http link open in a new
        // WebViewActivity and return true.
        shadowOf(w).getOnTouchListener().onTouch(w, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(c.shouldOverrideUrlLoading(w, "http://h/b"));
        assertEquals("http://h/b", next().getStringExtra("webpath"));
    }

    @Test
    public void shareParamShowsButtonThatSharesUrl() {
        install("com.tencent.mm");
        WebViewActivity a = open("http://h/a");
        WebView w = web(a);
        // ncpsharebutton=1 shows the share button in the title bar's right layout, and ncptitle
        // becomes the share subject.
        String url = "http://h/a?ncpsharebutton=1&ncptitle=Tt";
        shadowOf(w).getWebViewClient().onPageFinished(w, url);
        View button = bar(a).getRightLayout();
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvShareToWeixin).performClick();
        Intent sent = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("Tt", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share text is a fixed prefix, a newline and then the page URL.
        assertEquals("来自示例应用的分享\n" + url, sent.getStringExtra(Intent.EXTRA_TEXT));
        // the next page has no share parameter: no button
        shadowOf(w).getWebViewClient().onPageStarted(w, "http://h/b", null);
        shadowOf(w).getWebViewClient().onPageFinished(w, "http://h/b");
        assertNotEquals(View.VISIBLE, button.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // MediaStore decodes the saved file
    public void longPressOnImageSavesIt() throws Exception {
        // A separate server serves the raw bytes of a drawable, and their size is kept to compare
        // with the saved file.
        MockWebServer server = new MockWebServer();
        Buffer png = new Buffer().readFrom(RuntimeEnvironment.getApplication().getResources()
                .openRawResource(R.drawable.icon_default_picture));
        long size = png.size();
        server.enqueue(new MockResponse().setBody(png));
        server.start();
        WebViewActivity a = open("http://h/a");
        WebView w = web(a);
        // The hit test reports an image at the server URL, as if the long press had landed on it.
        shadowOf(w).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
                server.url("/p.png").toString()));
        shadowOf(w).getOnLongClickListener().onLongClick(w);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Saving runs off the main thread, so this polls up to 50 times at 100 ms intervals for
        // the toast starting with 已保存.
        for (int n = 0; n < 50 && !String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已保存"); n++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The saved path is the toast text after the full-width colon, and the file must hold
        // exactly the served number of bytes.
        String path = ShadowToast.getTextOfLatestToast().split("：")[1];
        assertEquals(size, new File(path).length());
        server.shutdown();
    }
}
