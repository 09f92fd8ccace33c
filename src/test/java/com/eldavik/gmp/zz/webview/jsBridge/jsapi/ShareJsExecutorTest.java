package com.eldavik.gmp.zz.webview.jsBridge.jsapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.eldavik.gmp.zz.R;
import com.eldavik.gmp.zz.share.ShareTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareJsExecutorTest {

    @Test
    public void pageShareTypesReachTheirPlatformApps() {
        ShareTest.install("com.tencent.mm");
        ShareTest.install("com.tencent.mobileqq");
        shadowOf(ShareTest.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity a = ShareTest.start(new Intent());
        ShareJsExecutor executor = new ShareJsExecutor(new WebView(a));
        String[][] cases = {{"1", "com.tencent.mm/.ui.tools.ShareImgUI"},
                {"2", "com.tencent.mm/.ui.tools.ShareToTimeLineUI"}, {"4", "com.tencent.mobileqq"}, {"5", "com.qzone"}};
        for (String[] c : cases) {
            executor.callMethod("shareTo", "{\"type\":\"" + c[0] + "\",\"text\":\"C\",\"url\":\"http://u\"}");
            Intent sent = shadowOf(a).getNextStartedActivityForResult().intent;
            assertEquals(c[1], sent.getComponent() != null ? sent.getComponent().flattenToShortString() : sent.getPackage());
            assertEquals("C\nhttp://u", sent.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals(Uri.parse("android.resource://com.eldavik.gmp.zz/" + R.drawable.share_logo),
                    sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }
}
