/*
 * Runs the app's background services under Robolectric against a MockWebServer, whose URL is set
 * as the portal base URL before each test. Each service's alarm, scheduled when the application
 * starts, is found by the service class named in its saved PendingIntent. The service is then
 * created and started directly with that intent. Results are read back from the user_manager
 * shared preferences, the log store, the requests the server recorded and the files written.
 * Replies are queued before a service starts because MockWebServer answers requests in the order
 * they were enqueued.
 */
package com.eldavik.gmp.zz.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eldavik.gmp.zz.entity.LoginUserResult;
import com.eldavik.gmp.zz.greendao.entity.LogEntity;
import com.eldavik.gmp.zz.BridgeActionsTest;
import com.eldavik.gmp.zz.app.SystemApplication;
import com.eldavik.gmp.zz.location.LocationService;
import com.eldavik.gmp.zz.reactnative.NativeApiModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.CryptoHelper;
import unnamed.EventTracker;
import unnamed.LogDao;
import unnamed.PathConfig;
import unnamed.UrlConfig;
import unnamed.UserManager;

/** The background services as the app's start schedules them, against a MockWebServer portal. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
    /**
     * JUnit builds a new test instance for every test, so each test gets its own server, which
     * tearDown shuts down.
     */
    private final MockWebServer web = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Logs inserted through this DAO are the ones the log tests expect LogService to upload, and
     * later delete or keep.
     */
    private final LogDao dao = new LogDao();

    @Before
    public void setUp() {
        // Points every portal request at the mock server under /p, so takeRequest sees it.
        UrlConfig.setBaseUrl(web.url("/p").toString());
        UserManager.saveKey("abcdefgh");
    }

    @After
    public void tearDown() throws Exception {
        web.shutdown();
    }

    /**
     * Marks user 7 as logged in; the id 7 matches the owner id that storeLogs writes and logsLeft
     * queries.
     */
    private static void login() {
        LoginUserResult user = new LoginUserResult();
        user.setUserId(7);
        UserManager.saveUserInfo(user);
        UserManager.setLoggedIn(true);
    }

    private static MockResponse reply(String json) {
        return new MockResponse().setBody(json);
    }

    /**
     * Falls back to "" for a missing key, so an unsaved fix compares equal to the empty string.
     */
    private String pref(String key) {
        return app.getSharedPreferences("user_manager", 0).getString(key, "");
    }

    /**
     * Polls the condition up to 300 times, idling the main looper and sleeping 10 ms between tries
     * so callbacks posted to the main thread can run. It returns silently when the limit runs out
     * and leaves the assertion that follows to report the failure.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Matches alarms by the class name of the saved intent's component and returns null when none
     * targets the service, which the stop tests rely on after cancelling.
     */
    private ScheduledAlarm alarm(Class<?> service) {
        for (ScheduledAlarm a : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(service.getName())) return a;
        }
        return null;
    }

    /**
     * Creates the service and delivers one start command with flags 0 and start id 1, as an alarm
     * firing would.
     */
    private <T extends Service> void run(Class<T> service, Intent intent) {
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
    }

    private void locate() {
        LocationManager lm = app.getSystemService(LocationManager.class);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.5);
        fix.setLongitude(114.25);
        fix.setTime(1);
        // The provider is enabled and the fix simulated before the service starts, so a fix is
        // already available when it asks for one.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).simulateLocation(fix);
        // The service runs with the intent from its own scheduled alarm, so this fails if no
        // LocationService alarm exists.
        run(LocationService.class, shadowOf(alarm(LocationService.class).operation).getSavedIntent());
        assertEquals("30.5", pref("latitude"));
        assertEquals("114.25", pref("longitude"));
        // No listener may remain registered, so the service must unregister once it has a fix.
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    private void storeLogs() {
        // Three logs for user 7, with types 0, 5 and 8 and stamps of 1000 plus the type (1000,
        // 1005, 1008).
        for (int type : new int[]{0, 5, 8}) {
            dao.insertLog(new LogEntity(null, "7", 1000 + type, "c" + type, "e", "p", "{\"t\":" + type + "}", type));
        }
    }

    private int logsLeft() {
        // Every stored stamp (1000 to 1008) is earlier than now, so the count is 3 until an upload
        // deletes them.
        return dao.queryLogs(System.currentTimeMillis(), "7", -1).size();
    }

    @Test
    public void locationAlarmLocatesSavesUploadsAndStops() throws Exception {
        login();
        // The alarm must already be scheduled by app start and repeat every 30 minutes, which is 1
        // 800 000 ms.
        assertEquals(30 * 60 * 1000, alarm(LocationService.class).getIntervalMs());
        web.enqueue(reply("{\"result_\":true}"));
        locate();
        String body = web.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
        // The outer body is JSON whose data field is encrypted; decrypting it with CryptoHelper
        // yields the inner request, with service and data fields.
        JSONObject sent = JSON.parseObject(new CryptoHelper().decrypt(JSON.parseObject(body).getString("data")));
        assertEquals("TY_002", sent.getString("service"));
        assertEquals("{\"latitude\":\"30.5\",\"longitude\":\"114.25\"}", sent.getString("data"));
        // Stopping must cancel the alarm, so alarm() then finds none.
        LocationService.stopPollingService();
        assertNull(alarm(LocationService.class));
    }

    @Test
    public void failedLocationIsNotSavedAndLocatingGoesOn() {
        LocationManager lm = app.getSystemService(LocationManager.class);
        // With both providers off no fix arrives: nothing is saved and the listener stays
        // registered. The locate call afterwards shows that a later fix still gets through.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        run(LocationService.class, shadowOf(alarm(LocationService.class).operation).getSavedIntent());
        assertEquals("", pref("latitude"));
        assertFalse(shadowOf(lm).getLocationUpdateListeners().isEmpty());
        locate();
    }

    @Test
    public void logAlarmUploadsOneLogListAndDeletesAfterTrue() throws Exception {
        login();
        storeLogs();
        // The tracked share adds a fourth log, which is expected after the three stored ones.
        EventTracker.trackShare(app, "QQZone");
        // The log alarm repeats hourly, which is 3 600 000 ms.
        assertEquals(60 * 60 * 1000, alarm(LogService.class).getIntervalMs());
        web.enqueue(reply("{\"result_\":true}"));
        run(LogService.class, shadowOf(alarm(LogService.class).operation).getSavedIntent());
        // Unlike the location upload, this body's data is parsed as plain JSON without decryption.
        JSONObject sent = JSON.parseObject(web.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8()).getJSONObject("data");
        assertEquals("TY_003", sent.getString("service"));
        // clickData is itself a JSON string holding LogList; each entry carries clickStamp, type
        // and a data string.
        JSONArray list = JSON.parseObject(sent.getJSONObject("data").getString("clickData")).getJSONArray("LogList");
        // Types 0 and 8 get a data string built from the clickId (plus clickPage for type 0),
        // while type 5 keeps its stored JSON {"t":5}.
        assertEquals("[{\"clickStamp\":1000,\"data\":\"{\\\"clickId\\\":\\\"c0\\\",\\\"clickPage\\\":\\\"p\\\"}\",\"type\":0},"
                + "{\"clickStamp\":1005,\"data\":\"{\\\"t\\\":5}\",\"type\":5},"
                + "{\"clickStamp\":1008,\"data\":\"{\\\"clickId\\\":\\\"c8\\\"}\",\"type\":8}]", JSON.toJSONString(list.subList(0, 3)));
        assertEquals("{\"clickId\":\"QQZone\"}", list.getJSONObject(3).getString("data"));
        // Deletion after the true reply happens off the test thread, so the count is polled.
        await(() -> logsLeft() == 0);
        assertEquals(0, logsLeft());
        LogService.cancelAlarm();
        assertNull(alarm(LogService.class));
    }

    @Test
    public void refusedUploadKeepsTheLogs() throws Exception {
        login();
        storeLogs();
        // A false result must keep all three logs; the 300 ms sleep gives any deletion time to
        // happen before counting.
        web.enqueue(reply("{\"result_\":false}"));
        run(LogService.class, new Intent(app, LogService.class));
        assertNotNull(web.takeRequest(5, TimeUnit.SECONDS));
        Thread.sleep(300);
        assertEquals(3, logsLeft());
    }

    @Test
    public void notLoggedInSavesTheFixButSendsNothing() throws Exception {
        // Not logged in: locate() still saves the fix, but neither service sends a request within
        // 500 ms, and the logs stay.
        storeLogs();
        locate();
        run(LogService.class, new Intent(app, LogService.class));
        assertNull(web.takeRequest(500, TimeUnit.MILLISECONDS));
        assertEquals(3, logsLeft());
    }

    @Test
    public void loggedOutUserSendsNoFix() throws Exception {
        // Login state comes from the bridge actions setUserInfo, loginIn and then loginOut, so the
        // user is logged out when the fix arrives.
        NativeApiModule m = SystemApplication.getInstance().getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext().getNativeModule(NativeApiModule.class);
        BridgeActionsTest.call(m, "setUserInfo", "{\"user\":{\"userId\":7}}");
        BridgeActionsTest.call(m, "loginIn", "{}");
        BridgeActionsTest.call(m, "loginOut", "{}");
        locate();
        // No reply is queued, so any upload that was sent would still be recorded and returned
        // here.
        assertNull(web.takeRequest(500, TimeUnit.MILLISECONDS));
    }

    @Test
    public void refusedSplashReplyEndsQuietly() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // The default handler is kept so it can be put back before asserting.
        Thread.UncaughtExceptionHandler android = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e)); // would end the app
        web.enqueue(reply("{\"result_\":false,\"message_\":\"unknown session\",\"code_\":\"1\"}"));
        run(SplashDownLoadService.class, new Intent(SplashDownLoadService.ACTION_DOWNLOAD_SPLASH));
        web.takeRequest(5, TimeUnit.SECONDS);
        // Gives the service time to act on the refused reply before the handler is restored.
        Thread.sleep(500);
        Thread.setDefaultUncaughtExceptionHandler(android);
        // "[] 1 " means no crash was caught, exactly one request was made (no image download) and
        // the current splash id is still "".
        assertEquals("[] 1 ", crashes + " " + web.getRequestCount() + " " + UserManager.getCurrentSplashId());
    }

    /**
     * Queues a successful reply with the given rows, runs the splash service and waits for its
     * request; any image download needs a reply of its own.
     */
    private void splash(String rows) throws Exception {
        web.enqueue(reply("{\"result_\":true,\"rows\":" + rows + "}"));
        run(SplashDownLoadService.class, new Intent(SplashDownLoadService.ACTION_DOWNLOAD_SPLASH));
        web.takeRequest(5, TimeUnit.SECONDS);
    }

    @Test
    public void startDownloadsSplashImageThenSavesIdAndTarget() throws Exception {
        // App start must already have started the service with the download action; that same
        // intent is reused here.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(SplashDownLoadService.ACTION_DOWNLOAD_SPLASH, start.getAction());
        String image = web.url("/files/s.jpg").toString();
        // The first reply lists one row whose image lives on the mock server; the second reply
        // serves that image's body, "JPG".
        web.enqueue(reply("{\"result_\":true,\"rows\":[{\"image\":\"" + image + "\",\"toUrl\":\"https://t.example/\"}]}"));
        web.enqueue(reply("JPG"));
        run(SplashDownLoadService.class, start);
        // The image URL becomes the current splash id only once the download finishes, so it is
        // polled.
        await(() -> image.equals(UserManager.getCurrentSplashId()));
        assertEquals(image, UserManager.getCurrentSplashId());
        assertEquals("https://t.example/", pref("splash_url"));
        assertEquals("JPG", new String(Files.readAllBytes(new File(PathConfig.SPLASH_DIR, "splash_image.jpg").toPath())));
    }

    @Test
    public void unchangedOrEmptySplashDownloadsNothing() throws Exception {
        String row = "[{\"image\":\"" + web.url("/files/s.jpg") + "\"}]";
        splash(row);
        web.enqueue(reply("JPG"));
        // Waits for the list request plus the image download (2 requests) and for the id to be
        // saved.
        await(() -> web.getRequestCount() == 2 && !UserManager.getCurrentSplashId().isEmpty());
        // Repeating the same row and then sending an empty list should each cost only their list
        // request.
        splash(row);
        splash("[]");
        // Waits the full 300 rounds so any unwanted download has time to reach the server.
        await(() -> false);
        // 2 + 1 + 1 = 4 requests: neither the repeated row nor the empty list downloads anything.
        assertEquals(4, web.getRequestCount());
    }
}
