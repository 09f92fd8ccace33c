/*
 * Calls the JavaScript interfaces that WebViewActivity binds on its WebView, the way page script
 * would. Each test checks the effect on the screen, on started intents and on events sent to React
 * Native. A fresh activity is opened before each test through WebContainerTest's helpers. call()
 * fetches the bound object by name, invokes callMethod with a method name and a parameter string,
 * then idles the main looper so work the method posted has run. Unknown methods throw, return null
 * or answer an error JSON, depending on the binder.
 */
package com.eldavik.gmp.zz.webview;

import static com.eldavik.gmp.zz.webview.WebContainerTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.eldavik.gmp.zz.R;
import com.facebook.react.bridge.ReactContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import unnamed.BaseJsExecutor;

@RunWith(RobolectricTestRunner.class)
public class WebJsApiTest {

    WebViewActivity a;
    WebView w;

    @Before
    public void open() {
        a = WebContainerTest.open("http://h/a");
        w = web(a);
    }

    /** The page's part: a call on the object bound under binder. */
    String call(String binder, String method, String params) {
        // Every binder is cast to BaseJsExecutor, so all of them are reached through the single
        // callMethod(method, params) entry point.
        String r = ((BaseJsExecutor) shadowOf(w).getJavascriptInterface(binder)).callMethod(method, params);
        shadowOf(Looper.getMainLooper()).idle();
        return r;
    }

    @Test
    public void titleSetsScreenTitle() {
        // setTitle answers the string "true"; an unknown method on this binder throws
        // UnsupportedOperationException.
        assertEquals("true", call("wanxiao_title", "setTitle", "Hi"));
        assertEquals("Hi", bar(a).getTitleTextView().getText().toString());
        assertThrows(UnsupportedOperationException.class, () -> call("wanxiao_title", "x", "Hi"));
    }

    int barColor() {
        // The title bar background must be a ShapeDrawable whose paint holds the navbar colour.
        return ((ShapeDrawable) bar(a).getBackground()).getPaint().getColor();
    }

    @Test
    public void navbarSetsColorAndIconsOrRejectsBadColor() {
        // FF0000 gives red, the light type turns the title white, and the normal type turns it
        // black.
        assertNull(call("wanxiao_navbar", "setNavbarColor", "{\"color\":\"FF0000\",\"navbarType\":\"light\"}"));
        assertEquals(Color.RED, barColor());
        assertEquals(Color.WHITE, bar(a).getTitleTextView().getCurrentTextColor());
        call("wanxiao_navbar", "setNavbarColor", "{\"color\":\"00FF00\",\"navbarType\":\"normal\"}");
        assertEquals(Color.BLACK, bar(a).getTitleTextView().getCurrentTextColor());
        // the colour must be hex digits without '#'; a missing one is "#null"
        assertThrows(IllegalArgumentException.class,
                () -> call("wanxiao_navbar", "setNavbarColor", "{\"color\":\"#0000FF\",\"navbarType\":\"light\"}"));
        assertThrows(IllegalArgumentException.class, () -> call("wanxiao_navbar", "setNavbarColor", "{}"));
        // An unknown method returns null and leaves the colour unchanged, so it is still green
        // from the normal call.
        assertNull(call("wanxiao_navbar", "other", "{\"color\":\"0000FF\"}"));
        assertEquals(Color.GREEN, barColor());
    }

    @Test
    public void shareTypesReachTheirPlatformAppsOrAreRejected() {
        install("com.tencent.mm");
        install("com.tencent.mobileqq");
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each case pairs a type code with the expected target, compared by component when one is
        // set and by package otherwise.
        String[][] cases = {{"1", "com.tencent.mm/.ui.tools.ShareImgUI"},
                {"2", "com.tencent.mm/.ui.tools.ShareToTimeLineUI"}, {"4", "com.tencent.mobileqq"}, {"5", "com.qzone"}};
        for (String[] c : cases) {
            // Every accepted share answers the success JSON at once; with no image in the params,
            // the stream is the share_logo resource URI.
            assertEquals("{\"code\":\"0\", \"message\":\"成功\"}", call("wanxiao_share", "shareTo", "{\"type\":\"" + c[0] + "\",\"title\":\"S\",\"text\":\"C\",\"url\":\"http://u\"}"));
            Intent sent = shadowOf(a).getNextStartedActivityForResult().intent;
            assertEquals(c[1], sent.getComponent() != null ? sent.getComponent().flattenToShortString() : sent.getPackage());
            assertEquals("C\nhttp://u", sent.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals(Uri.parse("android.resource://com.eldavik.gmp.zz/" + R.drawable.share_logo),
                    sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        // An unknown type and an unknown method both answer the -1 error JSON.
        String bad = "{\"code\":\"-1\", \"message\":\"分享参数不正确\"}";
        assertEquals(bad, call("wanxiao_share", "shareTo", "{\"type\":\"9\"}"));
        assertEquals(bad, call("wanxiao_share", "other", "{\"type\":\"1\"}"));
    }

    @Test
    public void platformResultsReachShareCallbacks() {
        install("com.tencent.mm");
        // The title-bar share, cancelled, shows one toast; the JS share, returning
        // RESULT_FIRST_USER, shows another. Together they show that both routes deliver platform
        // results to their callbacks.
        shadowOf(w).getWebViewClient().onPageFinished(w, "http://h/a?ncpsharebutton=1");
        bar(a).getRightLayout().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvShareToWeixin).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
        call("wanxiao_share", "shareTo", "{\"type\":\"1\"}");
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_FIRST_USER, null);
        assertEquals("分享失败了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectImagePicksAndAnswersBase64() {
        // selectImage answers "" and starts SelectImageActivity with request code 99; the
        // parameter names the JS function to call back.
        assertEquals("", call("wanxiao_selectImage", "selectImage", "onPicked"));
        ShadowActivity.IntentForResult select = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(99, select.requestCode);
        SelectImageActivity picker = Robolectric.buildActivity(SelectImageActivity.class, select.intent).setup().get();
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri image = Uri.parse("content://pictures/1");
        // The content URI is registered with the drawable's bytes, so the picker can read the
        // chosen image.
        shadowOf(a.getContentResolver()).registerInputStream(image, a.getResources().openRawResource(R.drawable.icon_default_picture));
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        assertTrue(picker.isFinishing());
        // The picker's result is forwarded by hand to the page activity, as the system would do.
        shadowOf(a).receiveResult(select.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The page must receive a call to onPicked with a Base64 string of at least 20 characters.
        assertTrue(shadowOf(w).getLastEvaluatedJavascript().matches("onPicked\\(\"[A-Za-z0-9+/]{20,}=*\"\\)"));
        assertThrows(UnsupportedOperationException.class, () -> call("wanxiao_selectImage", "x", ""));
    }

    void ok(String message) {
        // Checks the latest alert's message, presses its positive button and runs the work that
        // was posted.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    String lastToJs() {
        // Renders the last event recorded as sent to JS, so its action can be searched as text.
        return Arrays.toString(ReactContext.SENT_TO_JS.get(ReactContext.SENT_TO_JS.size() - 1));
    }

    @Test
    public void h5AlertsSendEventsAndClose() {
        // Code 0 shows the message and keeps the page open; the unknown method returns null.
        assertNull(call("ZZ_H5", "method_forget_pwd", "{\"code\":\"0\",\"msg\":\"again\"}"));
        ok("again");
        assertFalse(a.isFinishing());
        assertNull(call("ZZ_H5", "unknown", "{}"));
        // An empty parameter string does not close the page.
        call("ZZ_H5", "method_modify_userinfo", "");
        assertFalse(a.isFinishing());
        // Code 1 sends a logout action to JS and finishes the activity once the alert's button is
        // pressed.
        call("ZZ_H5", "method_modify_pwd", "{\"code\":\"1\",\"msg\":\"changed\"}");
        ok("changed");
        assertTrue(lastToJs().contains("action=logout") && a.isFinishing());
        // With a JSON parameter, modifyUserInfo is sent to JS.
        call("ZZ_H5", "method_modify_userinfo", "{\"n\":1}");
        assertTrue(lastToJs().contains("action=modifyUserInfo"));
    }
}
