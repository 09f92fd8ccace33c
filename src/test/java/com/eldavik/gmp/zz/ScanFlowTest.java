/*
 * Drives the barcode-scan screens under Robolectric and checks which screen each one starts next.
 * The scanner is fed decoded text, and the test checks whether it then starts the web container or
 * the result screen, along with the result's type and text. One test first runs a key exchange
 * against a local PortalServer and waits for a session id in UserManager, so scan replies depend
 * on that session. The other tests open the result screen, the JS scanner and a deep link directly
 * from intents and click their buttons. Helpers run each activity through the full setup lifecycle
 * and compare the started component with its URL extra.
 */
package com.eldavik.gmp.zz;

import static com.eldavik.gmp.zz.scan.ScanBracodeResultActivity.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.eldavik.gmp.zz.scan.ScanBracodeActivity;
import com.eldavik.gmp.zz.scan.ScanBracodeResultActivity;
import com.eldavik.gmp.zz.scan.ScanJSBracodeActivity;
import com.eldavik.gmp.zz.scheme.SchemeTransferActivity;
import com.eldavik.gmp.zz.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import portal.PortalServer;
import unnamed.KeyExchangeBusiness;
import unnamed.UrlConfig;
import unnamed.UserManager;

@RunWith(RobolectricTestRunner.class)
public class ScanFlowTest {

    /**
     * The address is passed to the scanner and to the result screen as the link case, and the
     * assertions expect it back unchanged as the web path or the result text.
     */
    private static final String URL = "https://news.example/a";

    /**
     * setup runs create, start, resume and visible, so anything the activity starts or finishes in
     * those callbacks has already happened when it is returned.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Goes through the activity's own createIntent, so the test uses the same extras the app
     * builds.
     */
    private static Intent result(int type, String info) {
        return ScanBracodeResultActivity.createIntent(RuntimeEnvironment.getApplication(), type, info);
    }

    /** Hands the text to the scanner as its decoder does; gives the screen it opens on closing. */
    private static Intent scan(String text) throws InterruptedException {
        // A null intent is allowed here because the scanner only needs to receive text through
        // handleDecode.
        ScanBracodeActivity activity = open(ScanBracodeActivity.class, null);
        activity.handleDecode(text);
        // Polls up to 1000 rounds of 10 ms, about 10 s, and stops as soon as the scanner is
        // finishing. Each round sleeps to give other threads time, then drains whatever they
        // posted to the main looper.
        for (int i = 0; i < 1000 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            idleMainLooper();
        }
        // Fails here if the scanner never closed within the budget, instead of returning whatever
        // happened to be started.
        assertTrue(activity.isFinishing());
        // This is null when the scanner closed without starting anything, as in the empty-scan
        // case.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> cls, String extra, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The web container keeps its address under EXTRA_WEB_PATH and every other target uses the
        // result screen's EXTRA_URL, so the key is picked from cls.
        assertEquals(extra, intent.getStringExtra(cls == WebViewActivity.class
                ? WebViewActivity.EXTRA_WEB_PATH : EXTRA_URL));
    }

    @Test
    public void scanAsksPortalForEachReply() throws Exception {
        // Port 0 lets the system choose a free port, and the next line points the base URL at it.
        PortalServer portal = new PortalServer(new File("target")).start(0);
        UrlConfig.setBaseUrl(portal.getBaseUrl());
        new KeyExchangeBusiness().exchangeKey(null);
        // Waits up to about 10 s for the key exchange to store a non-empty session id before any
        // scan is made.
        for (int i = 0; i < 1000 && UserManager.getSessionId().isEmpty(); i++) {
            Thread.sleep(10);
            idleMainLooper();
        }
        assertOpens(WebViewActivity.class, URL, scan(URL)); // type 1
        Intent content = scan("hello"); // type 2
        assertOpens(ScanBracodeResultActivity.class, "hello", content);
        assertEquals(TYPE_CONTENT, content.getIntExtra(EXTRA_TYPE, 0));
        UserManager.saveSessionId("unknown"); // the portal answers a failure
        // With the bad session, the same URL that opened the web container now lands on the result
        // screen, with the URL as its text.
        assertOpens(ScanBracodeResultActivity.class, URL, scan(URL));
        portal.stop();
    }

    @Test
    public void emptyScanToastsAndCloses() throws Exception {
        // Empty text starts nothing, so scan returns null, yet the scanner still finishes and
        // shows a toast.
        assertNull(scan(""));
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resultContentCopies() {
        Activity a = open(ScanBracodeResultActivity.class, result(TYPE_CONTENT, "hello"));
        // The content type keeps the warning panel hidden and shows the text itself.
        assertEquals(View.GONE, a.findViewById(R.id.layout_warning).getVisibility());
        assertEquals("hello", ((TextView) a.findViewById(R.id.tv_content)).getText().toString());
        a.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = a.getSystemService(ClipboardManager.class);
        // Reads the clip back from the system clipboard to prove the copy button wrote the shown
        // text.
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btn_content_cancel).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void resultUrlBlackWarning() {
        // A URL result never stays on screen: during setup it forwards to the web container and
        // finishes.
        Activity a = open(ScanBracodeResultActivity.class, result(TYPE_URL, URL));
        assertOpens(WebViewActivity.class, URL, shadowOf(a).getNextStartedActivity());
        assertTrue(a.isFinishing());
        // The black type needs no text, so null is passed and only the black panel is checked.
        a = open(ScanBracodeResultActivity.class, result(TYPE_BLACK, null));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_black).getVisibility());
        a = open(ScanBracodeResultActivity.class, result(TYPE_WARNING, URL));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_warning).getVisibility());
        assertEquals(URL, ((TextView) a.findViewById(R.id.tv_warnning)).getText().toString());
        // The continue button on the warning panel opens the warned URL anyway.
        a.findViewById(R.id.btn_goon).performClick();
        assertOpens(WebViewActivity.class, URL, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void jsScanManualInputAndDeepLink() {
        // With a url extra, the manual-input control is visible and clicking it forwards that URL.
        // Without the extra, the control is gone.
        Activity a = open(ScanJSBracodeActivity.class, new Intent().putExtra("url", URL));
        assertEquals(View.VISIBLE, a.findViewById(R.id.manual_input).getVisibility());
        a.findViewById(R.id.manual_input).performClick();
        assertOpens(WebViewActivity.class, URL, shadowOf(a).getNextStartedActivity());
        a = open(ScanJSBracodeActivity.class, null);
        assertEquals(View.GONE, a.findViewById(R.id.manual_input).getVisibility());
        // The scanCheckUrl deep link passes through the scheme transfer screen to the scanner. The
        // start is recorded on the application's shadow, not on an activity's.
        open(SchemeTransferActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("eldavikzz://open?page=scanCheckUrl")));
        assertEquals(ScanBracodeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }
}
