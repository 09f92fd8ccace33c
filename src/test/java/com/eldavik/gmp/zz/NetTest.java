/*
 * Tests the HTTP client, the business request layer with its session key, and the bridge actions
 * built on them, under Robolectric. Most tests serve canned replies from an OkHttp MockWebServer;
 * others run a PortalServer on a temporary folder. UrlConfig.setBaseUrl points the app at
 * whichever server is used, and tearDown stops both. Answers from callbacks and the bridge land in
 * the single-slot got array, which await polls while running the main looper and then clears, so
 * each test takes its answers one at a time and in order.
 */
package com.eldavik.gmp.zz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eldavik.gmp.zz.app.SystemApplication;
import com.eldavik.gmp.zz.entity.ChangeKeyRequestData;
import com.eldavik.gmp.zz.entity.DefaultResponseData;
import com.eldavik.gmp.zz.entity.LoginUserResult;
import com.eldavik.gmp.zz.entity.QrcodeRequestData;
import com.eldavik.gmp.zz.net.NetRequestBusinessImpl;
import com.eldavik.gmp.zz.reactnative.NativeApiModule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import portal.PortalServer;
import unnamed.DownloadListener;
import unnamed.HttpManager;
import unnamed.HttpRequest;
import unnamed.NetCallback;
import unnamed.NetClient;
import unnamed.NetException;
import unnamed.NetResponse;
import unnamed.RequestCallback;
import unnamed.ResponseData;
import unnamed.StringTypeReference;
import unnamed.UrlConfig;
import unnamed.UserManager;

/** HTTP layer, session crypto and the bridge actions on them, against MockWebServer or the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final MockWebServer web = new MockWebServer();
    private PortalServer portal;
    /**
     * One slot shared by every callback; a second answer arriving before await reads the first
     * would overwrite it.
     */
    private final Object[] got = new Object[1];

    @After
    public void tearDown() throws Exception {
        web.shutdown();
        if (portal != null) portal.stop();
    }

    private Object await() throws Exception {
        // Up to 1000 rounds of 10 ms, about ten seconds; on timeout it returns null. The slot is
        // reset so the next await starts empty.
        for (int i = 0; i < 1000 && got[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Object result = got[0];
        got[0] = null;
        return result;
    }

    private RequestCallback<String> callback() {
        return new RequestCallback<String>() {
            @Override public ResponseData<String> getResponseData() { return new StringTypeReference(); }
            @Override public void onSuccess(String r) { got[0] = "ok:" + r; }
            // Appends " OFF MAIN" when called off the main thread, so the tests that compare exact
            // failure text also show that onFailure runs on the main looper.
            @Override public void onFailure(String m) { got[0] = "fail:" + m + (Looper.myLooper() == Looper.getMainLooper() ? "" : " OFF MAIN"); }
            @Override public void onError(Exception e) { got[0] = e; }
        };
    }

    private Object bridge(String action, String data) throws Exception {
        NativeApiModule m = SystemApplication.getInstance().getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext().getNativeModule(NativeApiModule.class);
        // The callback puts the first answer argument into the shared slot.
        m.callNative("{\"action\":\"" + action + "\",\"data\":" + data + "}", args -> got[0] = args[0]);
        return await();
    }

    private void startPortal() throws Exception {
        portal = new PortalServer(tmp.getRoot()).start(0);
        // The app is pointed at the running portal before any request is made.
        UrlConfig.setBaseUrl(portal.getBaseUrl());
    }

    private ChangeKeyRequestData plainRequest() {
        // A ChangeKeyRequestData with only its key set; the test below shows it is posted to
        // api/changeKey under the base url.
        ChangeKeyRequestData request = new ChangeKeyRequestData();
        request.setKey("k");
        return request;
    }

    @Test
    public void getSendsParamsAndPostSendsJson() throws Exception {
        web.enqueue(new MockResponse().setBody("g"));
        web.enqueue(new MockResponse().setBody("p"));
        HttpRequest request = new NetClient.Builder().url(web.url("/x").toString()).build().newRequest();
        assertEquals("g", request.getSync(Collections.singletonMap("a", "1")).getContent());
        // GET puts the map into the query, so {a=1} on /x gives /x?a=1; POST sends the text
        // unchanged as the body.
        assertEquals("/x?a=1", web.takeRequest().getPath());
        assertEquals("p", request.postSync("{\"b\":\"c\"}").getContent());
        assertEquals("{\"b\":\"c\"}", web.takeRequest().getBody().readUtf8());
    }

    @Test
    public void businessSyncAsyncAndMultipartFormRequests() throws Exception {
        UrlConfig.setBaseUrl(web.url("/p").toString());
        web.enqueue(new MockResponse().setBody("{\"result_\":true,\"message_\":\"m\"}"));
        assertTrue(new NetRequestBusinessImpl().requestSync(plainRequest(), new DefaultResponseData()).isResult());
        // The base url's /p path is kept, and the request path is appended to it.
        assertEquals("/p/api/changeKey", web.takeRequest().getPath());

        web.enqueue(new MockResponse().setBody("{\"result_\":true,\"data\":{\"x\":1}}"));
        new NetRequestBusinessImpl().requestAsync(plainRequest(), callback());
        // The reply's data object reaches onSuccess as JSON text through StringTypeReference.
        assertEquals("ok:{\"x\":1}", await());
        web.takeRequest();

        File file = tmp.newFile("a.txt");
        Files.write(file.toPath(), "hi".getBytes());
        Map<String, Object> form = new HashMap<>();
        form.put("name", "n");
        form.put("file", file);
        web.enqueue(new MockResponse().setBody("{\"result_\":true,\"data\":\"d\"}"));
        // The File value becomes a file part carrying its file name and content, and the string
        // value becomes a plain field, as the body check below shows.
        assertEquals("d", new NetRequestBusinessImpl().formRequestSync("/up", form, new StringTypeReference()));
        String body = web.takeRequest().getBody().readUtf8();
        assertTrue(body, body.contains("filename=\"a.txt\"") && body.contains("hi") && body.contains("name=\"name\""));
    }

    @Test
    public void downloadsSubAppApkFromPortalUnderUrlName() throws Exception {
        startPortal();
        // The apk is written into the portal's folder and fetched under ~/apk/; the saved copy
        // takes its name from the url's last segment.
        Files.write(tmp.newFile("p_demo.apk").toPath(), "APK".getBytes());
        int[] progress = {0};
        new NetClient.Builder().url(UrlConfig.getBaseUrl() + "~/apk/p_demo.apk").build().newRequest()
                .download(tmp.getRoot() + "/dl", null, new DownloadListener() {
                    @Override public void onComplete(String path) { got[0] = path; }
                    @Override public void onProgress(int p) { progress[0] = p; }
                    @Override public void onFailure(String msg) { got[0] = "fail"; }
                });
        File saved = new File((String) await());
        assertEquals("p_demo.apk", saved.getName());
        assertEquals("APK", new String(Files.readAllBytes(saved.toPath())));
        // The last progress reported is 100 once the whole file has arrived.
        assertEquals(100, progress[0]);
    }

    @Test
    public void cancelByTagFailsTheRequest() throws Exception {
        UrlConfig.setBaseUrl(web.url("").toString());
        // NO_RESPONSE keeps the request open, so only the cancel below can end it.
        web.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        NetRequestBusinessImpl business = new NetRequestBusinessImpl("tag");
        business.requestAsync(plainRequest(), callback());
        // takeRequest blocks until the request reaches the server, so cancel is not called before
        // the call is in flight.
        web.takeRequest();
        business.cancelRequest();
        String failure = (String) await();
        // The failure message may read Canceled or closed, depending on where the cancel catches
        // the call.
        assertTrue(failure, failure.matches("fail:.*(Canceled|closed)"));
    }

    @Test
    public void httpErrorAndUndecryptableReplyReachOnFailure() throws Exception {
        UrlConfig.setBaseUrl(web.url("").toString());
        web.enqueue(new MockResponse().setResponseCode(500));
        new NetRequestBusinessImpl().requestAsync(plainRequest(), callback());
        // An HTTP 500 reaches onFailure with its status text, Server Error.
        assertEquals("fail:Server Error", await());

        // With a key saved, the reply to a QrcodeRequestData is decrypted; data that is not cipher
        // text ends in onFailure with an empty message.
        UserManager.saveKey("abcdefgh");
        NetRequestBusinessImpl business = new NetRequestBusinessImpl();
        web.enqueue(new MockResponse().setBody("{\"result_\":true,\"data\":\"not a cipher\"}"));
        business.requestAsync(new QrcodeRequestData(), callback());
        assertEquals("fail:", await());
        web.enqueue(new MockResponse().setBody("{\"result_\":true,\"data\":{\"x\":1}}"));
        // The same business object still handles the next reply, so a failed decrypt leaves it
        // usable.
        business.requestAsync(plainRequest(), callback());
        assertEquals("ok:{\"x\":1}", await());
    }

    @Test
    public void formAndDownloadFailuresReachTheCaller() throws Exception {
        UrlConfig.setBaseUrl(web.url("/p").toString());
        web.enqueue(new MockResponse().setBody("{\"result_\":false,\"message_\":\"refused\"}"));
        new NetRequestBusinessImpl().formRequestAsync("/up", Collections.<String, Object>singletonMap("a", "1"), callback());
        // result_ false passes message_ to onFailure.
        assertEquals("fail:refused", await());
        // Nothing listens on port 1 of localhost, so the connection fails and the sync form call
        // must throw NetException instead of returning.
        UrlConfig.setBaseUrl("http://127.0.0.1:1");
        try {
            new NetRequestBusinessImpl().formRequestSync("/up", Collections.<String, Object>singletonMap("a", "1"), new StringTypeReference());
            fail("the transport error is not passed on");
        } catch (NetException expected) {
        }

        web.enqueue(new MockResponse().setResponseCode(404).setBody("missing"));
        new NetClient.Builder().url(web.url("/f.apk").toString()).build().newRequest()
                .download(tmp.getRoot().getPath(), null, new DownloadListener() {
                    @Override public void onComplete(String path) { got[0] = "saved"; }
                    @Override public void onProgress(int p) { }
                    @Override public void onFailure(String msg) { got[0] = "fail:" + msg; }
                });
        // A 404 reaches onFailure with its code and status text, and no file is left in the
        // folder.
        assertEquals("fail:404 Client Error", await());
        assertFalse(new File(tmp.getRoot(), "f.apk").exists());

        List<Throwable> crashes = new ArrayList<>();
        // The default handler is swapped so that an exception thrown on a download thread is
        // collected instead of ending the run; it is restored before the assert.
        Thread.UncaughtExceptionHandler android = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e)); // would end the app
        web.enqueue(new MockResponse().setBody("IMG"));
        // downloadFile gets null for both its third and fourth arguments. The test waits for i.png
        // to appear, waits 200 ms more, and expects no thread to have thrown.
        HttpManager.getInstance().downloadFile(web.url("/i.png").toString(), tmp.getRoot().getPath(), null, null);
        for (int i = 0; i < 300 && !new File(tmp.getRoot(), "i.png").exists(); i++) Thread.sleep(10);
        Thread.sleep(200);
        Thread.setDefaultUncaughtExceptionHandler(android);
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void cancelReachesTheRequestsOfItsOwnTag() throws Exception {
        web.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        HttpRequest first = new NetClient.Builder().url(web.url("/a").toString()).tag("a").build().newRequest();
        // A second client tagged b exists alongside, so cancelling with tag a must pick out only
        // a's requests.
        new NetClient.Builder().tag("b").build().newRequest();
        first.getAsync(null, new NetCallback() {
            @Override public void onSuccess(NetResponse response) { got[0] = "ok"; }
            @Override public void onFailure(NetException e) { got[0] = "fail:" + e.getMessage(); }
        });
        web.takeRequest();
        first.cancel("a");
        String failure = (String) await();
        assertTrue(failure, failure.matches("fail:.*(Canceled|closed)"));
    }

    @Test
    public void getSessionIdExchangesKeysOrAnswersEmpty() throws Exception {
        UrlConfig.setBaseUrl("http://127.0.0.1:1");
        // With nothing listening, the key exchange fails and getSessionId answers an empty string.
        assertEquals("", bridge("getSessionId", "{}"));
        startPortal();
        String sessionId = (String) bridge("getSessionId", "{}");
        // A successful exchange gives a 32-character session id, stored in UserManager, and an
        // 8-character key.
        assertEquals(32, sessionId.length());
        assertEquals(sessionId, UserManager.getSessionId());
        assertEquals(sessionId, bridge("getSessionId", "{}")); // a stored id is answered as it is
        assertEquals(8, UserManager.getKey().length());
    }

    @Test
    public void desRoundTripAndPortalReadsEncryptedRequests() throws Exception {
        startPortal();
        bridge("getSessionId", "{}");
        // Both ASCII text and text with non-ASCII characters must round-trip through encryptByDes
        // and decryptByDes under the exchanged key.
        for (String text : new String[]{"hello", "\u4e2d\u6587 text"}) {
            String cipher = (String) bridge("encryptByDes", JSON.toJSONString(Collections.singletonMap("plainText", text)));
            assertNotEquals(text, cipher);
            assertEquals(text, bridge("decryptByDes", "{\"cipherText\":\"" + cipher + "\"}"));
        }
        QrcodeRequestData qrcode = new QrcodeRequestData();
        qrcode.setCode("https://x.example/p");
        new NetRequestBusinessImpl().requestAsync(qrcode, callback());
        // The portal reads the encrypted request and answers type 1 with the code as url; the
        // reply reaches onSuccess as plain JSON.
        assertEquals("ok:{\"type\":1,\"url\":\"https://x.example/p\"}", await());
    }

    @Test
    public void md5DeviceInfoAndServiceInfo() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", bridge("MD5", "{\"plainText\":\"abc\"}"));
        JSONObject device = JSON.parseObject((String) bridge("deviceInfo", "{}"));
        assertEquals(Build.MODEL, device.getString("telephonemodel"));
        assertEquals("zz", device.getString("appcode"));
        assertEquals("1.0.0", device.getString("version"));

        UserManager.saveSessionId("s1");
        LoginUserResult user = new LoginUserResult();
        user.setToken("tk");
        UserManager.saveUserInfo(user);
        // The session id sits at the top level of the answer, and the token sits inside data next
        // to the device fields, where the OS release is given as telphoneinfo.
        JSONObject service = JSON.parseObject((String) bridge("getServiceInfo", "{}"));
        assertEquals("s1", service.getString("sessionId"));
        JSONObject envelope = service.getJSONObject("data");
        assertEquals("tk", envelope.getString("token"));
        assertEquals("100", envelope.getString("versioncode"));
        assertEquals("default", envelope.getString("qudao"));
        assertEquals(Build.VERSION.RELEASE, envelope.getString("telphoneinfo"));
    }

    @Test
    public void checkUpdateAnswersTrueOnlyForOlderVersionCode() throws Exception {
        startPortal();
        bridge("getSessionId", "{}");
        assertEquals("{\"update\":false}", bridge("CheckUpdate", "{}"));
        Context app = RuntimeEnvironment.getApplication();
        // Lowering the installed version code to 99 turns the answer to true, so the check depends
        // on the app's own version code.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 99;
        assertEquals("{\"update\":true}", bridge("CheckUpdate", "{}"));
    }
}
