/*
 * Drives ShareActivity, ShareDialog and the share objects from ShareFactory under Robolectric.
 * Target apps are made present by installing bare PackageInfo entries, buttons are clicked by view
 * id, and the intent started for a result is read back from the shadow activity. Outcomes are
 * checked through that intent's component and extras, toasts, whether the activity finishes, and
 * the strings the ShareCallback collects.
 */
package com.eldavik.gmp.zz.share;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.eldavik.gmp.zz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ShareCallback;
import unnamed.ShareContent;
import unnamed.ShareDialog;
import unnamed.ShareFactory;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Collects callback outcomes in order: "ok", "cancel", or the failure message.
     */
    private final List<String> results = new ArrayList<>();
    private final ShareCallback callback = new ShareCallback() {
        public void onSuccess() { results.add("ok"); }
        public void onFailure(String msg) { results.add(msg); }
        public void onCancel() { results.add("cancel"); }
    };

    public static void install(String pkg) {
        // A PackageInfo carrying only a package name is enough for the shadow package manager to
        // list the package as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    public static ShareActivity start(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views can be
        // clicked.
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    /**
     * Returns the intent the click started for a result, or null when nothing was started.
     */
    private Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
        return sent == null ? null : sent.intent;
    }

    @Test
    public void pickerSharesThroughPlatformAppAndClosesOnResult() {
        install("com.tencent.mm");
        ShareActivity a = start(ShareActivity.newIntent(app(), "T", "C", "http://u", "http://i/p.png"));
        Intent sent = click(a, R.id.tvShareToWeixin);
        assertEquals("com.tencent.mm/.ui.tools.ShareImgUI", sent.getComponent().flattenToShortString());
        assertEquals("T", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("C\nhttp://u", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("http://i/p.png"), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        // The activity stays open until the target app returns; a result then finishes it.
        assertFalse(a.isFinishing());
        shadowOf(a).receiveResult(sent, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());

        // Content whose image is a drawable resource id is sent as an android.resource URI of this
        // package.
        a = start(ShareActivity.newIntentWithContent(a, new ShareContent("T", "C", R.drawable.share_logo, "http://u")));
        sent = click(a, R.id.tvShareToWeixinCircle);
        assertEquals("com.tencent.mm/.ui.tools.ShareToTimeLineUI", sent.getComponent().flattenToShortString());
        assertEquals(Uri.parse("android.resource://com.eldavik.gmp.zz/" + R.drawable.share_logo),
                sent.getParcelableExtra(Intent.EXTRA_STREAM));
        shadowOf(a).receiveResult(sent, Activity.RESULT_CANCELED, null);
        // A cancelled result shows a toast as well as finishing.
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        // An empty intent still opens the picker; its cancel button starts nothing and finishes
        // the activity.
        a = start(new Intent());
        assertNull(click(a, R.id.tvShareCancel));
        assertTrue(a.isFinishing());
    }

    @Test
    public void dialogButtonsDismissAndReachListener() {
        ShareDialog dialog = new ShareDialog(start(new Intent()));
        List<String> clicked = new ArrayList<>();
        // A dynamic proxy records the name of each listener method called, so the callback order
        // can be compared.
        dialog.setOnShareListener((ShareDialog.ShareClickListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ShareDialog.ShareClickListener.class}, (p, m, args) -> clicked.add(m.getName())));
        for (int id : new int[]{R.id.tvShareToWeixin, R.id.tvShareToWeixinCircle, R.id.tvShareToSinaWb,
                R.id.tvShareToQQ, R.id.tvShareToQzone}) {
            // Every button dismisses the dialog, so it is shown again before each click.
            dialog.show();
            dialog.findViewById(id).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals(Arrays.asList("onWeixinClick", "onWeixinCircleClick", "onSinaWeiboClick", "onQqClick",
                "onQzoneClick"), clicked);
    }

    @Test
    public void missingAppFailsExceptForQzone() {
        // The permission is granted so that a permission check is not what stops the share.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShareActivity a = start(ShareActivity.newIntent(app(), "T", "C", "http://u", "http://i/p.png"));
        // With nothing installed, no intent is started, a toast appears and the activity finishes.
        assertNull(click(a, R.id.tvShareToWeixin));
        assertEquals("未安装应用", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        a = start(ShareActivity.newIntent(app(), "T", "C", "http://u", "http://i/p.png"));
        // The tvShareToQzone button still starts an intent, addressed by package only, although
        // that package is not installed.
        assertEquals("com.qzone", click(a, R.id.tvShareToQzone).getPackage());
    }

    @Test
    public void qqWithoutStoragePermissionAsksForItAndDoesNotShare() {
        install("com.tencent.mobileqq");
        ShareActivity a = start(new Intent());
        // first time: no rationale due, the permission is asked for at once
        ShareFactory.createQqShare(a).share(new ShareContent("T", "C", "http://i", "http://u"), callback);
        // The share asks for the permission with request code 12 and shows no toast.
        assertEquals(12, shadowOf(a).getLastRequestedPermission().requestCode);
        assertNull(ShadowToast.getTextOfLatestToast());
        // Once a rationale is due, the share shows a toast and starts only the permission request
        // activity; no share intent follows.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        ShareFactory.createQqShare(a).share(new ShareContent("T", "C", "http://i", "http://u"), callback);
        assertEquals("需要存储权限", ShadowToast.getTextOfLatestToast());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        // Neither attempt reaches the callback.
        assertTrue(results.isEmpty());
    }

    @Test
    public void wrongImageTypeOrNullUrlFails() {
        install("com.tencent.mm");
        ShareActivity a = start(new Intent());
        // A float image and a null image both fail with the same message, a null share URL fails
        // with its own, and no intent is started.
        ShareFactory.createWeixinShare(a).share(new ShareContent("T", "C", 1.5f, "http://u"), callback);
        ShareFactory.createWeixinShare(a).share(new ShareContent("T", "C", null, "http://u"), callback);
        ShareFactory.createWeixinShare(a).share(new ShareContent("T", "C", "http://i", null), callback);
        assertEquals(Arrays.asList("图片格式不正确", "图片格式不正确", "分享地址不能为null"), results);
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }
}
