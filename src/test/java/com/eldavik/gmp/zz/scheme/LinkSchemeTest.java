package com.eldavik.gmp.zz.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.eldavik.gmp.zz.index.IndexActivity;
import com.eldavik.gmp.zz.scheme.sdk.ActivityNotFoundException;
import com.eldavik.gmp.zz.scheme.sdk.SchemeParameter;
import com.eldavik.gmp.zz.share.ShareActivity;
import com.eldavik.gmp.zz.webview.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LinkSchemeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** SchemeHelper keeps its SchemeSDK, made on an earlier test's Application. */
    @Before
    public void forgetSdk() throws Exception {
        // Reflection reaches the private static field, and setting it to null drops the instance
        // kept from an earlier test.
        Field sdk = SchemeHelper.class.getDeclaredField("sdk");
        sdk.setAccessible(true);
        sdk.set(null, null);
    }

    /** Follows a deep link as the system would: manifest filter, then the transfer screen. */
    private Intent follow(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // BROWSABLE matches what a browser sends. Resolving through the package manager tests the
        // manifest filter itself, not only the activity code.
        view.addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(SchemeTransferActivity.class.getName(),
                app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        // Only create runs, so the transfer screen must dispatch and finish from onCreate alone.
        assertTrue(Robolectric.buildActivity(SchemeTransferActivity.class, view).create().get().isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void webBrowserLinkOpensWebContainerOnItsUrl() {
        Intent web = follow("eldavikzz://open?page=webBrowser&title=T&data=http%3A%2F%2Fh.cn%2Fa%3Fx%3D1#top");
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://h.cn/a?x=1#top", web.getStringExtra("webpath"));
        assertEquals("T", web.getStringExtra("title"));
    }

    @Test
    public void homeLinkBringsTheRunningLauncherForward() {
        IndexActivity launcher = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // A second launcher instance is opened on the Mine native page, on top of the plain one.
        IndexActivity mine = Robolectric.buildActivity(IndexActivity.class,
                new Intent().putExtra(IndexActivity.KEY_NATIVE_PAGE_NAME, "Mine")).setup().get();
        Intent home = follow("eldavikzz://open?page=homeView&x=1");
        // Only the page on top is finished. The first launcher stays and receives the home intent,
        // with x=1 copied from the query into an extra.
        assertTrue(mine.isFinishing());
        assertFalse(launcher.isFinishing());
        assertEquals(IndexActivity.class.getName() + " 1", home.getComponent().getClassName() + " " + home.getStringExtra("x"));
        // CLEAR_TOP together with SINGLE_TOP brings the existing launcher forward instead of
        // creating a new instance.
        int forward = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        assertEquals(forward, home.getFlags() & forward);
    }

    @Test
    public void sharePageAndUnknownPage() {
        Intent share = follow("eldavikzz://open?page=share&title=T&data=http%3A%2F%2Fh.cn");
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("http://h.cn", share.getStringExtra(ShareActivity.EXTRA_URL));
        // For share, data is decoded into the URL extra, and no separate data extra is set.
        assertFalse(share.hasExtra(ShareActivity.EXTRA_DATA));

        // An unknown page falls back to the decoded ncpDefaultUrl parameter in the web container.
        Intent web = follow("eldavikzz://open?page=nothere&ncpDefaultUrl=http%3A%2F%2Fd.cn");
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://d.cn", web.getStringExtra("webpath"));
    }

    @Test
    public void dispatchRefusesUnregisteredPageAndMissingActivity() {
        for (String page : new String[]{"payway", "nothere"}) {
            SchemeParameter par = new SchemeParameter();
            par.setParameters(Collections.<String, Object>singletonMap("page", page));
            try {
                // Both pages must throw the SDK's ActivityNotFoundException without starting
                // anything, so reaching fail means dispatch returned normally.
                SchemeHelper.getSdk().dispatch(par);
                fail(page);
            } catch (ActivityNotFoundException expected) {
                assertNull(shadowOf(app).getNextStartedActivity());
            }
        }
    }
}
