/*
 * Exposes one React Native method through which JavaScript sends a JSON command naming an action
 * with optional data. callNative parses it and switches on the action to open screens, send local
 * login and page broadcasts, read or update the school table, encrypt, decrypt and hash text,
 * compress images, and report device, session, update and network details. Answers go back through
 * the Callback, which only some actions invoke; none that leave the switch by break answer. School
 * queries run on BackgroundExecutor and post their answer through runOnUiQueueThread.
 */
package com.eldavik.gmp.zz.reactnative;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.eldavik.gmp.zz.app.SystemApplication;
import com.eldavik.gmp.zz.cloudapp.CloudAppInfo;
import com.eldavik.gmp.zz.entity.GetSchoolListInfoResult;
import com.eldavik.gmp.zz.entity.LoginUserResult;
import com.eldavik.gmp.zz.greendao.entity.SchoolEntity;
import com.eldavik.gmp.zz.image.PhotoActivity;
import com.eldavik.gmp.zz.image.ThumbViewInfo;
import com.eldavik.gmp.zz.index.IndexActivity;
import com.eldavik.gmp.zz.net.BaseLoginServiceRequest;
import com.eldavik.gmp.zz.push.PushUtils;
import com.eldavik.gmp.zz.push.entity.JPushTagEntity;
import com.eldavik.gmp.zz.webview.WebViewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import unnamed.AdminLoginHelper;
import unnamed.BackgroundExecutor;
import unnamed.CompressCallback;
import unnamed.Compressor;
import unnamed.CryptoHelper;
import unnamed.KeyExchangeBusiness;
import unnamed.Logger;
import unnamed.Md5Util;
import unnamed.NetworkUtils;
import unnamed.ScreenUtils;
import unnamed.SchoolDao;
import unnamed.SubAppLauncher;
import unnamed.UpdateChecker;
import unnamed.UserManager;

public class NativeApiModule extends ReactContextBaseJavaModule {

    private static final String TAG = "NativeApiModule";

    /**
     * Used to start activities, find the current activity, reach the cache directory and post
     * answers to the UI queue thread.
     */
    private final ReactApplicationContext context;

    public NativeApiModule(ReactApplicationContext context) {
        super(context);
        this.context = context;
    }

    /**
     * Expects a command such as {"action":"MD5","data":{"plainText":"abc"}}. A malformed command
     * leaves action as "", which falls to the default branch and is only logged.
     */
    @ReactMethod
    public void callNative(String command, Callback callback) {
        Logger.log("收到RN指令：" + command);
        // Starts as an empty object, and a missing or empty "data" entry keeps it that way, so
        // actions read absent fields as null instead of failing on a null object.
        JSONObject data = new JSONObject();
        String action = "";
        try {
            JSONObject jsonObject = JSONObject.parseObject(command);
            action = jsonObject.getString("action");
            if (!TextUtils.isEmpty(jsonObject.getString("data"))) {
                data = jsonObject.getJSONObject("data");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (action) {
            case "openNativeView": // 跳转到原生RN界面
                // Passes the page name and open type on in a local "action_open_native_page"
                // broadcast, so whichever receiver is registered for it does the navigation.
                try {
                    String pageName = data.getString("page");
                    String openType = data.getString("type");
                    Logger.log("收到跳转原生RN指令: pageName=" + pageName + " type=" + openType);
                    Intent intent = new Intent();
                    intent.setAction("action_open_native_page");
                    intent.putExtra(IndexActivity.KEY_NATIVE_PAGE_NAME, pageName);
                    intent.putExtra("key_open_page_type", openType);
                    LocalBroadcastManager.getInstance(SystemApplication.getContext()).sendBroadcast(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "openWebView":
                String url = data.getString("url");
                // isNoLogin is false when the key is absent.
                boolean isNoLogin = data.containsKey("isNoLogin") ? data.getBoolean("isNoLogin") : false;
                Logger.log("openWebView url=" + url);
                // With isNoLogin set, the page opens at once and skips the login check below.
                if (!TextUtils.isEmpty(url) && isNoLogin) {
                    WebViewActivity.open(context, "", url);
                    return;
                }
                if (!TextUtils.isEmpty(url)) {
                    // If the native side is not marked logged in but a token is stored, a login
                    // with that token runs first. The page then opens only on success, and a
                    // failure is just logged. Otherwise the page opens directly.
                    if (!UserManager.isLoggedIn()
                        && !TextUtils.isEmpty(UserManager.getToken())) {
                        AdminLoginHelper adminLoginHelper = new AdminLoginHelper();
                        adminLoginHelper.login(context.getCurrentActivity(), UserManager.getToken(), new AdminLoginHelper.LoginCallback() {
                            @Override
                            public void onSuccess() {
                                WebViewActivity.open(NativeApiModule.this.context, "", url);
                            }

                            @Override
                            public void onFailure() {
                                Logger.log("H5登录失败");
                            }
                        });
                    } else {
                        WebViewActivity.open(context, "", url);
                    }
                }
                break;
            case "openSubApp":
                // Turns the "app" object back into a JSON string so it can be bound to
                // CloudAppInfo before launching.
                CloudAppInfo appInfo = JSON.parseObject(data.getJSONObject("app").toJSONString(), CloudAppInfo.class);
                SubAppLauncher.getInstance().launch(appInfo);
                break;
            case "deviceInfo":
                // The anonymous subclass returns null from its three overridden hooks. Only
                // deviceInfo() is used here, and its value is the answer sent to JavaScript.
                BaseLoginServiceRequest deviceInfoRequest = new BaseLoginServiceRequest() {
                    @Override
                    public String getrequestMethod() {
                        return null;
                    }

                    @Override
                    protected String getServiceData() {
                        return null;
                    }

                    @Override
                    protected JSON getDataValue() {
                        return null;
                    }
                };
                Logger.log("DeviceInfo==" + deviceInfoRequest.deviceInfo());

                callback.invoke(deviceInfoRequest.deviceInfo());

                return;
            case "clearCache":
                // Empties the cache directory recursively but keeps the directory itself.
                deleteContents(context.getCacheDir());
                break;
            case "getSessionId": // 获取SessionID
                // With no stored session id, a key exchange runs first and the callback gets the
                // new id, or "" on failure. Otherwise the stored id is returned at once.
                if (TextUtils.isEmpty(UserManager.getSessionId())) {
                    new KeyExchangeBusiness().exchangeKey(new KeyExchangeBusiness.KeyExchangeCallback() {
                        @Override
                        public void onSuccess(String sessionId) {
                            callback.invoke(sessionId);
                        }

                        @Override
                        public void onFailure(String msg) {
                            callback.invoke("");
                        }
                    });
                } else {
                    callback.invoke(UserManager.getSessionId());
                }
                return;
            case "encryptByDes":
                String plainText = data.getString("plainText");
                // A new CryptoHelper encrypts plainText, and the result goes straight back as the
                // answer.
                CryptoHelper cryptoHelper = new CryptoHelper();
                callback.invoke(cryptoHelper.encrypt(plainText));
                return;
            case "MD5":
                callback.invoke(Md5Util.md5(data.getString("plainText")));
                return;
            case "getServiceInfo":
                // Same null-hook pattern as deviceInfo; here the answer is the request's
                // toJsonString().
                BaseLoginServiceRequest serviceRequest = new BaseLoginServiceRequest() {
                    @Override
                    public String getrequestMethod() {
                        return null;
                    }

                    @Override
                    protected String getServiceData() {
                        return null;
                    }

                    @Override
                    protected JSON getDataValue() {
                        return null;
                    }
                };
                Logger.log("getServiceInfo=" + serviceRequest.toJsonString());
                callback.invoke(serviceRequest.toJsonString());
                return;
            case "setUserInfo": // 修改用户信息
                Logger.log("setUserInfo = " + data.getString("user"));
                // The user JSON is bound to LoginUserResult, which is stored and its token saved
                // separately. A parse failure happens before either save, so stored data stays as
                // it was and the error is only logged.
                try {
                    LoginUserResult userInfo = JSON.parseObject(data.getString("user"), LoginUserResult.class);
                    UserManager.saveUserInfo(userInfo);
                    UserManager.saveToken(userInfo.getToken());
                } catch (JSONException e) {
                    Logger.log("修改用户信息出现异常：" + e.toString());
                }
                break;
            case "loginIn":
                Logger.log("NativeApiModule----loginIn");
                // Sends a local "action_login_in" broadcast and marks the native side logged in.
                // The openWebView branch reads that flag to decide whether a token login is
                // needed.
                Intent intent = new Intent();
                intent.setAction("action_login_in");
                LocalBroadcastManager.getInstance(SystemApplication.getContext()).sendBroadcast(intent);

                //处理webview,h5 登录状态
                UserManager.setLoggedIn(true);

                break;
            case "loginOut":
                //退出登录清除native webview,h5登录状态
                UserManager.setLoggedIn(false);

                Intent outintent = new Intent();
                outintent.setAction("action_login_out");
                LocalBroadcastManager.getInstance(SystemApplication.getContext()).sendBroadcast(outintent);
                return;
            case "AllSchoolList":
                // data is reassigned earlier in this method, so it is not effectively final. This
                // copy is what lets the lambda capture it.
                JSONObject allObject = data;
                // Off the calling thread, parses the server's incremental school list, applies it
                // to the school table, and answers with the whole table.
                BackgroundExecutor.execute(() -> {
                    GetSchoolListInfoResult allResult = JSONObject.parseObject(allObject.toJSONString(), GetSchoolListInfoResult.class);
                    Logger.log("GetSchoolListInfoResult=" + allResult.toString());

                    if (allResult.getData() == null) {
                        // 没有数据部分：不改动学校表，仍返回全部学校
                        allResult.setData(allResult.new DataEntity());
                    }

                    // Inserts are applied before updates, and missing or empty lists are skipped.
                    if (allResult.getData().getAdd() != null && allResult.getData().getAdd().size() > 0) {
                        // 处理为新增内容
                        List<SchoolEntity> add = allResult.getData().getAdd();
                        SchoolDao.getInstance().insertSchools(add);
                    }
                    if (allResult.getData().getUpdate() != null && allResult.getData().getUpdate().size() > 0) {
                        // 处理更新内容
                        List<SchoolEntity> update = allResult.getData().getUpdate();
                        SchoolDao.getInstance().updateSchools(update);
                    }
                    // maxTime must be a decimal string; for example, "42" is stored as 42L. A
                    // non-numeric value throws inside the background task before any answer is
                    // sent.
                    if (!TextUtils.isEmpty(allResult.getData().getMaxTime())) {
                        // 处理服务端最大更新时间
                        SchoolDao.getInstance().setLastMaxTime(Long.parseLong(allResult.getData().getMaxTime()));
                    }

                    Logger.log("查询all：" + JSON.toJSON(SchoolDao.getInstance().getAllSchools()).toString());

                    // The answer is the full table as a JSON array string, delivered on the UI
                    // queue thread.
                    context.runOnUiQueueThread(() -> callback.invoke(JSON.toJSON(SchoolDao.getInstance().getAllSchools()).toString()));
                });
                return;
            case "SchoolListUpdateTime":
                // Reads the stored last update time off the calling thread and answers with it as
                // a decimal string; a stored 42 becomes "42".
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        final long lastTime = SchoolDao.getInstance().getLastUpdateTime();
                        Logger.log("lastTime=" + lastTime);
                        context.runOnUiQueueThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.invoke(lastTime + "");
                            }
                        });

                    }
                });
                return;
            case "SchoolListByKey":
                String key = data.getString("key");
                // Runs the key search in the background and answers with the matches as a JSON
                // array string.
                BackgroundExecutor.execute(() -> {
                    List<SchoolEntity> schoolEntities = SchoolDao.getInstance().searchByKey(key);
                    Logger.log("模糊搜索：" + JSON.toJSON(schoolEntities).toString());
                    context.runOnUiQueueThread(() -> callback.invoke(JSON.toJSON(schoolEntities).toString()));
                });

                return;
            case "pageBack":
                // pageBack and pageDismiss both close activities through SystemApplication and
                // send no answer.
                SystemApplication.closeActivities();
                return;
            case "pageDismiss":
                SystemApplication.closeActivities();
                return;
            case "decryptByDes":
                CryptoHelper helper = new CryptoHelper();
                // A new CryptoHelper decrypts cipherText, and the plain text is logged and
                // returned.
                String decryptText = helper.decrypt(data.getString("cipherText"));
                Logger.log("decryptByDes: decryptText=" + decryptText);
                callback.invoke(decryptText);
                return;
            case "NetInfo":
                // Answers {"NET":true} or {"NET":false}. Availability is queried again for the log
                // line, so the two can differ if the network changes in between.
                JSONObject netObject = new JSONObject();
                netObject.put("NET", NetworkUtils.isNetworkAvailable());
                callback.invoke(netObject.toJSONString());
                Logger.log("网络是否可用：" + NetworkUtils.isNetworkAvailable());
                return;
            case "JPushTags":
                // Binds data to JPushTagEntity, and when that yields an object, passes its alias
                // and tags to PushUtils. No answer is sent.
                JPushTagEntity entity = JSONObject.parseObject(data.toJSONString(), JPushTagEntity.class);
                if (entity != null) {
                    PushUtils.setJPushTags(context, entity.getAlia(), entity.getTags());
                }
                return;
            case "CheckUpdate":
                // Both callback methods share resultObj. Whichever one fires sets "update" and
                // answers, for example {"update":true}.
                JSONObject resultObj = new JSONObject();
                UpdateChecker updateChecker = new UpdateChecker(context.getCurrentActivity());
                updateChecker.checkUpdate(new UpdateChecker.UpdateCallback() {
                    @Override
                    public void onNoUpdate() {
                        Logger.log("没有更新");
                        resultObj.put("update", false);
                        callback.invoke(resultObj.toJSONString());
                    }

                    @Override
                    public void onHasUpdate() {
                        Logger.log("有更新");
                        resultObj.put("update", true);
                        callback.invoke(resultObj.toJSONString());
                    }
                });
                return;
            case "didMount": // RN页面正常显示
                // Only a local "ACTION_DID_MOUNT" broadcast is sent, with no answer.
                Intent showIntent = new Intent();
                showIntent.setAction("ACTION_DID_MOUNT");
                LocalBroadcastManager.getInstance(SystemApplication.getContext()).sendBroadcast(showIntent);
                break;
            case "openPhotoBrower": // 打开图片浏览器
                int clickIndex = data.getInteger("clickIndex");
                JSONArray imageArray = data.getJSONArray("imageArray");
                ArrayList<ThumbViewInfo> imageList = new ArrayList<>();
                List<String> urlList = imageArray.toJavaList(String.class);
                for (String imageUrl : urlList) {
                    imageList.add(new ThumbViewInfo(imageUrl));
                }
                JSONArray imageLocationArray = data.getJSONArray("imageLocationArray");
                // imageLocationArray must hold at least as many entries as imageArray, matched by
                // index. Each x, y, width and height becomes a Rect of left, top, right and
                // bottom; for example, x=10, y=20, width=100, height=50 gives Rect(10, 20, 110,
                // 70).
                for (int i = 0; i < imageList.size(); i++) {
                    JSONObject locationObject = imageLocationArray.getJSONObject(i);
                    int x = locationObject.getInteger("x");
                    int y = locationObject.getInteger("y");
                    int width = locationObject.getInteger("width");
                    int height = locationObject.getInteger("height");
                    Rect rect = new Rect(x, y, width + x, height + y);
                    imageList.get(i).setBounds(rect);
                }
                PhotoActivity.start(context, imageList, clickIndex);
                break;
            case "CompressPhoto": // 压缩图片
                JSONArray photoArray = data.getJSONArray("photoArray");
                Logger.log("要压缩的图片数组为：" + photoArray.toJSONString());
                List<Uri> uriList = new ArrayList<>();
                for (int i = 0; i < photoArray.size(); i++) {
                    uriList.add(Uri.parse(photoArray.getString(i)));
                }

                JSONArray results = new JSONArray();
                Compressor.with(context)
                    .setMaxSize(3)
                    .setQuality(100)
                    .load(uriList)
                    .setCompressListener(new CompressCallback() {
                        @Override
                        public void onStart() {
                        }

                        // results grows by one entry per finished image: a file URI on success or
                        // "" on error, in the order the callbacks arrive. The callback fires once
                        // the count reaches photoArray's size, so three photos with one failure
                        // answer with two file URIs and one "".
                        @Override
                        public void onSuccess(File file) {
                            // Size is logged in whole kilobytes by integer division, so 2047 bytes
                            // shows as 1KB.
                            Logger.log("压缩完成后大小：" + file.length() / 1024 + "KB -- Uri:" + Uri.fromFile(file).toString());
                            results.add(Uri.fromFile(file).toString());
                            if (results.size() == photoArray.size()) {
                                callback.invoke(results.toJSONString());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.log("压缩出错自--" + e.getMessage());
                            results.add("");
                            if (results.size() == photoArray.size()) {
                                callback.invoke(results.toJSONString());
                            }
                        }
                    })
                    .launch();
                return;
            default:
                Log.d(TAG, "无法识别的action " + action);
                return;
        }
    }

    @Override
    public String getName() {
        return "NativeApiCollection";
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> map = new HashMap<>();
        map.put("nativeVersion", "1.0.0");
        map.put("nativeVersionCode", "100");
        map.put("serviceIp", "https://service.example/sd-portalmobile");

        map.put("screenHeight", ScreenUtils.getViewHeight(SystemApplication.getInstance().getTopActivity().getWindow()));
        Logger.log("getDecorViewHeight=" + ScreenUtils.getViewHeight(SystemApplication.getInstance().getTopActivity().getWindow()));

        return map;
    }

    /**
     * Deletes depth first: a child's contents are removed before the child, so each directory is
     * empty when deleted. listFiles returns null for a plain file or an unreadable directory,
     * which ends the recursion, and dir itself is kept.
     */
    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            deleteContents(files[i]);
            files[i].delete();
        }
    }


}
