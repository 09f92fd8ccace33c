/*
 * Checks the openSubApp bridge action for each app type it handles, using the call helper from
 * BridgeActionsTest and the launcher's shadow to see which intent was started. Type 3 opens
 * WebViewActivity with the path as its web address, type 1 opens a named activity class, and types
 * 9 and 10 open the path as a uri. Type 2 passes the user's token and other extras to an installed
 * app. Type 4 for a missing package offers a dialog whose confirm button opens a progress dialog.
 * The list of known sub-app ids and the toast for an unknown class are covered too.
 */
package com.eldavik.gmp.zz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.fastjson.JSON;
import com.eldavik.gmp.zz.app.SystemApplication;
import com.eldavik.gmp.zz.index.IndexActivity;
import com.eldavik.gmp.zz.reactnative.NativeApiModule;
import com.eldavik.gmp.zz.webview.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.SubAppLauncher;

@RunWith(RobolectricTestRunner.class)
public class BridgeSubAppTest {

    IndexActivity activity;
    NativeApiModule m;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        m = SystemApplication.getInstance().getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext().getNativeModule(NativeApiModule.class);
    }

    /**
     * Builds the app JSON from the type, the fixed name Bus, the path and any extra fields; more
     * must start with a comma. Returns the next started activity, or null when none was started.
     */
    Intent open(int type, String path, String more) throws Exception {
        BridgeActionsTest.call(m, "openSubApp", "{\"app\":{\"type\":" + type + ",\"name\":\"Bus\",\"path\":\""
                + path + "\"" + more + "}}");
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void h5ClassAndUriTypesOpenTheirTargets() throws Exception {
        Intent web = open(3, "https://h5.example/bus", "");
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.example/bus", web.getStringExtra(WebViewActivity.EXTRA_WEB_PATH));
        assertEquals(WebViewActivity.class.getName(),
                open(1, WebViewActivity.class.getName(), "").getComponent().getClassName());
        for (int type : new int[]{9, 10}) {
            assertEquals("eldavikzz://index", open(type, "eldavikzz://index", "").getDataString());
        }
    }

    @Test
    public void nativeAppGetsUserExtrasOrOffersDownload() throws Exception {
        BridgeActionsTest.call(m, "setUserInfo", "{\"user\":{\"token\":\"tk-3\"}}");
        // With checkActivities(true), starting an activity the package manager cannot resolve
        // throws, so the other app is first registered with a VIEW filter.
        shadowOf(activity.getApplication()).checkActivities(true);
        ComponentName other = new ComponentName("com.other", "com.other.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(other);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(other, new IntentFilter(Intent.ACTION_VIEW));
        Intent app = open(2, "com.other", ",\"fullClassName\":\"com.other.Main\",\"sn\":\"S1\",\"isBindEcard\":1,\"isBindStudent\":1");
        // The token comes from the user set at the start of the test, and sn comes from the app
        // JSON.
        assertEquals("tk-3 S1", app.getStringExtra("token") + " " + app.getStringExtra("sn"));
        assertTrue(app.getStringExtra("ecardInfo").contains("tk-3"));
        assertEquals("tk-3", JSON.parseObject(app.getStringExtra("userInfoJsonObject")).getString("token"));

        open(4, "com.absent", ",\"fullClassName\":\"com.absent.Main\"");
        // Clicking the positive button of the download offer must lead to a dialog holding the
        // progress view.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.progress));
        // Exactly one shown dialog carries the progress view, so the click opens it only once.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.progress) != null).count());
    }

    @Test
    public void addedSubAppIdIsKnown() {
        assertFalse(SubAppLauncher.isSubApp("app-5"));
        SubAppLauncher.addSubApp("app-5");
        assertTrue(SubAppLauncher.isSubApp("app-5"));
    }

    @Test
    public void unknownClassShowsToast() throws Exception {
        open(1, "com.absent.Screen", "");
        assertEquals(1, ShadowToast.shownToastCount());
        // The toast text is compared exactly as the app shows it.
        assertEquals("此功能暂不支持", ShadowToast.getTextOfLatestToast());
    }
}
