/*
 * Delivers JPush custom messages to the app and checks what each message type starts. push wraps a
 * type and a data object in JSON, sends it with the fixed title Ti, and drains the main looper. It
 * then returns the next started activity, or null when nothing started. Type 6 opens an address
 * directly, type 4 opens a plugin as a web page or a named activity, and type 7 opens a scheme.
 * Types 2, 3 and 5 only log under the PushTest tag, and type 9 does nothing.
 */
package com.eldavik.gmp.zz.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Application;
import android.content.Intent;

import com.eldavik.gmp.zz.share.ShareActivity;
import com.eldavik.gmp.zz.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent push(String type, String data) {
        JPushInterface.deliverMessage(app, "Ti", "{\"type\":\"" + type + "\",\"data\":" + data + "}");
        idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    private static String web(Intent intent) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // Checks that the target is the web container and then returns its address extra.
        return intent.getStringExtra("webpath");
    }

    @Test
    public void h5PushOpensItsUrl() {
        // The address is set as the intent's data, not as an extra.
        assertEquals("http://h.cn/x", push("6", "{\"skipH5\":\"http://h.cn/x\"}").getDataString());
        // no address, or one that no app opens: nothing starts, the receiver goes on
        assertNull(push("6", "{}"));
        // With activity checking on, starting an intent that no activity handles throws. The null
        // on the next line shows the handler gets past that and starts nothing.
        shadowOf(app).checkActivities(true);
        assertNull(push("6", "{\"skipH5\":\"nosuch:x\"}"));
    }

    @Test
    public void eachTypeReachesItsHandler() {
        Intent plugin = push("4", "{\"openType\":\"0\",\"url\":\"http://p.cn\",\"param\":\"k\"}");
        // With openType 0, param is appended to the URL as a param query, and the push title is
        // passed along.
        assertEquals("http://p.cn?param=k", web(plugin));
        assertEquals("Ti", plugin.getStringExtra("title"));

        Intent page = push("4", "{\"openType\":\"1\",\"url\":\"" + ShareActivity.class.getName() + "\",\"param\":\"k\"}");
        assertEquals(ShareActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("k", page.getStringExtra("param"));

        // With openType 1, an unknown class name starts nothing and shows the failure toast.
        assertNull(push("4", "{\"openType\":\"1\",\"url\":\"no.Such\"}"));
        assertEquals("打开插件失败", ShadowToast.getTextOfLatestToast());

        // An http address goes to the web container, while an app scheme link is started with the
        // link as its data.
        assertEquals("http://s.cn", web(push("7", "{\"skipSchema\":\"http://s.cn\"}")));
        assertEquals("eldavikzz://open?page=homeView",
                push("7", "{\"skipSchema\":\"eldavikzz://open?page=homeView\"}").getDataString());

        for (String type : new String[]{"2", "3", "5"}) {
            // The log is cleared each round, so get(0) is this type's own entry.
            ShadowLog.clear();
            assertNull(push(type, "{}"));
            assertEquals("SystemMsgHandler_type:" + type, ShadowLog.getLogsForTag("PushTest").get(0).msg);
        }

        ShadowLog.clear();
        assertNull(push("9", "{\"skipH5\":\"http://h.cn\"}"));
        assertEquals(0, ShadowLog.getLogsForTag("PushTest").size());
    }
}
