/*
 * Stores the user's session state as string and boolean entries in one private SharedPreferences
 * file, with every read and write going through prefs(). Strings pass through put and get, where a
 * missing entry reads as "". The login user is stored as fastjson text and parsed back when read.
 * getUserId and checkLogin combine the saved user with the logged-in flag, so clearing the flag
 * alone makes the user count as logged out while the stored user stays in place.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.eldavik.gmp.zz.app.SystemApplication;
import com.eldavik.gmp.zz.entity.LoginUserResult;

/**
 * The user's session state, kept in the app's SharedPreferences: session key and id from the key
 * exchange, token, login user and flags, last position, current splash image.
 */
public class UserManager {

    private static final String PREFS = "user_manager";
    private static final String KEY = "key";
    private static final String SESSION_ID = "session_id";
    private static final String TOKEN = "token";
    private static final String USER_INFO = "user_info";
    private static final String LOGGED_IN = "logged_in";
    private static final String ADMIN_LOGGED_IN = "admin_logged_in";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";
    private static final String SPLASH_IMAGE = "splash_image";
    private static final String SPLASH_URL = "splash_url";

    private static SharedPreferences prefs() {
        // The file is looked up from SystemApplication's context on each call rather than cached,
        // so every accessor depends on that context being available.
        return SystemApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void put(String name, String value) {
        // apply() writes to disk in the background, but the in-memory preferences change at once,
        // so a get right after a put already sees the new value.
        prefs().edit().putString(name, value).apply();
    }

    private static String get(String name) {
        return prefs().getString(name, "");
    }

    public static void saveKey(String key) {
        put(KEY, key);
    }

    public static String getKey() {
        return get(KEY);
    }

    public static void saveSessionId(String sessionId) {
        put(SESSION_ID, sessionId);
    }

    public static String getSessionId() {
        return get(SESSION_ID);
    }

    public static void saveToken(String token) {
        put(TOKEN, token);
    }

    public static String getToken() {
        return get(TOKEN);
    }

    public static void saveUserInfo(LoginUserResult user) {
        put(USER_INFO, JSON.toJSONString(user));
    }

    /**
     * The user saved by saveUserInfo, or null.
     */
    public static LoginUserResult getLoginUser() {
        String json = get(USER_INFO);
        // An empty or missing entry gives null without a parse attempt; any other text is parsed
        // as a LoginUserResult.
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, LoginUserResult.class);
    }

    /**
     * The login user's id as text, "" when no user is saved or after logout.
     */
    public static String getUserId() {
        LoginUserResult user = getLoginUser();
        // Example: a user with id 5 is saved, then setLoggedIn(false) is called; the result is "",
        // the same as with no saved user. With the flag set, the result is "5".
        return user == null || !isLoggedIn() ? "" : String.valueOf(user.getUserId());
    }

    public static boolean isLoggedIn() {
        return prefs().getBoolean(LOGGED_IN, false);
    }

    public static void setLoggedIn(boolean loggedIn) {
        prefs().edit().putBoolean(LOGGED_IN, loggedIn).apply();
    }

    public static void setAdminLoggedIn(boolean loggedIn) {
        prefs().edit().putBoolean(ADMIN_LOGGED_IN, loggedIn).apply();
    }

    /**
     * Whether a user is logged in and saved.
     */
    public static boolean checkLogin() {
        return isLoggedIn() && getLoginUser() != null;
    }

    public static void saveLatitude(String latitude) {
        put(LATITUDE, latitude);
    }

    public static void saveLongitude(String longitude) {
        put(LONGITUDE, longitude);
    }

    /**
     * The image address of the splash last downloaded, "" if none.
     */
    public static String getCurrentSplashId() {
        // Returns the same entry that saveSplashImage writes.
        return get(SPLASH_IMAGE);
    }

    public static void saveSplashImage(String image) {
        put(SPLASH_IMAGE, image);
    }

    public static void saveSplashUrl(String url) {
        put(SPLASH_URL, url);
    }
}
