/*
 * Exercises the bridge actions of NativeApiModule one at a time under Robolectric, with a launcher
 * activity built before each test. The shared call helper builds the JSON call, then waits for
 * pending background work and the main looper, so actions that answer later still fill in the
 * result; BridgeSubAppTest reuses it. Besides the bridge, the tests check LoginUserResult's
 * serialization and toString, SchoolDao directly, and the stored push settings and cache folder
 * that actions leave behind.
 */
package com.eldavik.gmp.zz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.eldavik.gmp.zz.app.SystemApplication;
import com.eldavik.gmp.zz.entity.LoginUserResult;
import com.eldavik.gmp.zz.greendao.entity.SchoolEntity;
import com.eldavik.gmp.zz.index.IndexActivity;
import com.eldavik.gmp.zz.reactnative.NativeApiModule;
import com.facebook.react.bridge.ReactContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.BackgroundExecutor;
import unnamed.SchoolDao;
import unnamed.UserManager;

@RunWith(RobolectricTestRunner.class)
public class BridgeActionsTest {

    IndexActivity activity;
    NativeApiModule m;

    @Before
    public void start() {
        // The activity serves as the context for broadcasts and shadows, and as the launcher that
        // the page actions act on.
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        m = SystemApplication.getInstance().getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext().getNativeModule(NativeApiModule.class);
    }

    /** Calls the bridge as the JS does; waits for the background work and the UI queue. */
    public static Object call(NativeApiModule m, String action, String data) throws Exception {
        Object[] r = {null};
        // The action name is inserted as is, and data must already be JSON text. The callback
        // keeps only the first answer argument, and r stays null if the action never answers.
        m.callNative("{\"action\":\"" + action + "\",\"data\":" + data + "}", a -> r[0] = a[0]);
        CountDownLatch done = new CountDownLatch(1);
        // A countdown is queued on BackgroundExecutor and awaited for up to 5 s, giving work the
        // action queued there earlier time to run. The boolean from await is not checked, so after
        // 5 s the helper returns whatever r holds.
        BackgroundExecutor.execute(done::countDown);
        done.await(5, TimeUnit.SECONDS);
        // Answers posted back to the UI thread arrive only once the main looper runs.
        idleMainLooper();
        return r[0];
    }

    @Test
    public void userInfoTokenGoesIntoServiceInfo() throws Exception {
        call(m, "setUserInfo", "{\"user\":{\"token\":\"tk-9\",\"userId\":5}}");
        Object info = call(m, "getServiceInfo", "{}");
        // The answer is JSON text whose data object carries the token taken from the user set
        // above.
        assertEquals("tk-9", JSON.parseObject((String) info).getJSONObject("data").getString("token"));
    }

    @Test
    public void loginUserWithStudentsSerializesAndPrintsNoSecrets() throws Exception {
        LoginUserResult user = JSON.parseObject("{\"token\":\"tk-7\",\"payPassword\":\"pw-7\","
                + "\"student\":[{\"children\":[{\"childId\":2}]}]}", LoginUserResult.class);
        // Writing to an ObjectOutputStream throws if the user or its nested student and child
        // lists cannot be serialized, so this line is itself the serialization check.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(user);
        // The failure message is the toString itself, so a failure shows the leaked text; neither
        // the token tk-7 nor the pay password pw-7 may appear.
        assertFalse(user.toString(), user.toString().matches(".*(tk|pw)-7.*"));
    }

    @Test
    public void loginStateAndBroadcasts() throws Exception {
        List<String> got = new ArrayList<>();
        IntentFilter filter = new IntentFilter("action_login_in");
        filter.addAction("action_login_out");
        filter.addAction("ACTION_DID_MOUNT");
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getAction());
            }
        }, filter);
        call(m, "loginIn", "{}");
        assertTrue(UserManager.isLoggedIn());
        call(m, "loginOut", "{}");
        assertFalse(UserManager.isLoggedIn());
        call(m, "didMount", "{}");
        // The three broadcasts have each been delivered, in call order, by the time call has idled
        // the main looper.
        assertEquals(Arrays.asList("action_login_in", "action_login_out", "ACTION_DID_MOUNT"), got);
    }

    /**
     * Turns a JSON array of schools into "[id:name, ...]" text so lists can be compared as
     * strings.
     */
    static String names(Object json) {
        List<String> names = new ArrayList<>();
        for (SchoolEntity s : JSONArray.parseArray((String) json, SchoolEntity.class)) {
            names.add(s.getId() + ":" + s.getName());
        }
        return names.toString();
    }

    @Test
    public void schoolListAddUpdateSearchAndTime() throws Exception {
        Object all = call(m, "AllSchoolList", "{\"data\":{\"maxTime\":\"1700\","
                + "\"add\":[{\"id\":1,\"name\":\"North Hill School\"},{\"id\":2,\"name\":\"Lake College\"}],"
                + "\"update\":[{\"id\":2,\"name\":\"South Lake School\"}]}}");
        // Example: add gives schools 1 and 2, then update renames 2, so the list holds 1:North
        // Hill School and 2:South Lake School.
        assertTrue(names(all).contains("1:North Hill School, 2:South Lake School"));
        // Example: the text "h Lake", with case ignored, occurs in "South Lake School" and in no
        // other name, so only school 2 comes back.
        assertEquals("[2:South Lake School]", names(call(m, "SchoolListByKey", "{\"key\":\"h lAKE\"}")));
        assertEquals("1700", call(m, "SchoolListUpdateTime", "{}"));
        // an empty key finds nothing; empty lists leave the rows and the time alone
        assertEquals("[]", names(call(m, "SchoolListByKey", "{\"key\":\"\"}")));
        assertTrue(names(call(m, "AllSchoolList", "{\"data\":{\"add\":[],\"update\":[]}}")).contains("2:South"));
        assertEquals("1700", call(m, "SchoolListUpdateTime", "{}"));
    }

    @Test
    public void daoAddsOnlyNewIdsUpdatesOnlyKnownOnesAndSearchesByParameter() {
        SchoolDao dao = SchoolDao.getInstance();
        // Two rows with id 31 are inserted and only the first, Pine, is kept. Updating id 32,
        // which was never inserted, adds no row, so the search for Elm finds nothing.
        dao.insertSchools(Arrays.asList(new SchoolEntity(31L, "Pine"), new SchoolEntity(31L, "Oak")));
        dao.updateSchools(Arrays.asList(new SchoolEntity(32L, "Elm")));
        assertEquals("[31:Pine]", names(JSON.toJSONString(dao.searchByKey("pin"))));
        assertEquals("[]", names(JSON.toJSONString(dao.searchByKey("Elm"))));
        // A key written as SQL text finds nothing, so the key is matched as a search value rather
        // than becoming part of the query.
        assertEquals("[]", names(JSON.toJSONString(dao.searchByKey("' OR 1=1 --"))));
    }

    @Test
    public void netInfoFollowsConnectivity() throws Exception {
        assertEquals("{\"NET\":true}", call(m, "NetInfo", "{}"));
        // After the active network is removed from the connectivity shadow, the same action
        // answers NET false.
        shadowOf((ConnectivityManager) activity.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("{\"NET\":false}", call(m, "NetInfo", "{}"));
    }

    @Test
    public void jpushTagsReachPushClient() throws Exception {
        call(m, "JPushTags", "{\"alia\":\"u5\",\"tags\":[\"g1\",\"g2\"]}");
        SharedPreferences p = activity.getSharedPreferences("jpush", 0);
        // Reads back what the action stored in the "jpush" preferences: the alia value as alias,
        // and the tags sorted through a TreeSet, since a string set has no fixed order.
        assertEquals("u5 [g1, g2]", p.getString("alias", null) + " " + new TreeSet<>(p.getStringSet("tags", null)));
    }

    @Test
    public void pageBackClosesPagesAboveTheLauncher() throws Exception {
        // A second IndexActivity given a page name sits above the launcher; pageBack must finish
        // it and leave the launcher open.
        IndexActivity mine = Robolectric.buildActivity(IndexActivity.class,
                new Intent().putExtra(IndexActivity.KEY_NATIVE_PAGE_NAME, "Mine")).setup().get();
        call(m, "pageBack", "{}");
        assertTrue(mine.isFinishing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void clearCacheEmptiesCacheFolder() throws Exception {
        File folder = new File(activity.getCacheDir(), "d");
        assertTrue(folder.mkdirs() && new File(folder, "f").createNewFile());
        call(m, "clearCache", "{}");
        // The subfolder and its file are removed, not just emptied, which leaves the cache
        // directory with no entries.
        assertEquals(0, activity.getCacheDir().list().length);
    }

    @Test
    public void openNativeViewOpensNamedPageInLauncher() throws Exception {
        call(m, "openNativeView", "{\"page\":\"Mine\",\"type\":\"push\"}");
        // The started intent is read from the shadow and launched by hand, because Robolectric
        // does not start the next activity itself. The first message sent to JS must then run the
        // Mine component.
        Intent page = shadowOf(activity).getNextStartedActivity();
        ReactContext.SENT_TO_JS.clear();
        Robolectric.buildActivity(IndexActivity.class, page).setup();
        assertEquals("runApplication Mine", ReactContext.SENT_TO_JS.get(0)[1] + " " + ReactContext.SENT_TO_JS.get(0)[2]);
    }

    @Test
    public void constantsGiveVersionServiceAndScreenHeight() {
        // Constants are read directly with getConstants, without a call round trip.
        Map<String, Object> c = m.getConstants();
        assertEquals("1.0.0", c.get("nativeVersion"));
        assertTrue(((String) c.get("serviceIp")).startsWith("http"));
        assertTrue((Integer) c.get("screenHeight") > 0);
    }
}
