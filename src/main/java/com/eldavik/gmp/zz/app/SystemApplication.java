/*
 * Application object for the whole process. onCreate stores the instance in a static field,
 * records every created Activity in a list kept in creation order, and starts the app's background
 * helpers. It owns the React Native host, and sendEventToRN pushes events through that host to
 * JavaScript. The static getters and closeActivities read the stored instance, so they work only
 * after onCreate has run.
 */
package com.eldavik.gmp.zz.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.eldavik.gmp.zz.location.LocationService;
import com.eldavik.gmp.zz.reactnative.NativeApiPackage;
import com.eldavik.gmp.zz.service.LogService;
import com.eldavik.gmp.zz.service.SplashDownLoadService;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.RootViewCache;
import unnamed.ShareSdkHelper;

public class SystemApplication extends Application implements ReactApplication {

    /** RN 主组件名 */
    public static final String MAIN_COMPONENT = "zz";
    /** 发给 RN 的原生事件名 */
    public static final String NATIVE_EVENT = "NativeEvent";

    /**
     * Set in onCreate and null before that; getInstance, getContext and closeActivities all read
     * it.
     */
    private static SystemApplication instance;

    /** 打开中的 Activity，最后一个在最上层 */
    private final List<Activity> activities = new ArrayList<>();

    /**
     * Developer support is off, so React Native shows no dev menu. The only package handed to
     * React Native is NativeApiPackage.
     */
    private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            return Collections.<ReactPackage>singletonList(new NativeApiPackage());
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Created activities are appended and destroyed ones removed, so the list keeps creation
        // order. Its last element is the newest activity still alive. The other callbacks do
        // nothing.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
        // These start only after the callbacks are registered, so every activity created
        // afterwards is tracked.
        ShareSdkHelper.init(this);
        RootViewCache.preload(this, MAIN_COMPONENT);
        LogService.startAlarm();
        LocationService.startPollingService();
        SplashDownLoadService.startDownload(this, SplashDownLoadService.ACTION_DOWNLOAD_SPLASH);
    }

    public static SystemApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    public Activity getTopActivity() {
        // Returns the last tracked activity, or null when none is alive; with [Index, Photo] open
        // it returns Photo.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** 关闭主界面（最底层的 Activity）之上所有打开的 Activity */
    public static void closeActivities() {
        // Loops over a copy so that removals made by onActivityDestroyed cannot disturb the loop.
        // The first element, the oldest live activity, is compared by identity and kept.
        for (Activity activity : new ArrayList<>(instance.activities)) {
            if (activity != instance.activities.get(0)) {
                activity.finish();
            }
        }
    }

    public void sendEventToRN(WritableMap params) {
        // Emits NATIVE_EVENT with params to JavaScript listeners through RCTDeviceEventEmitter,
        // using whichever React context is current at the time of the call.
        reactNativeHost.getReactInstanceManager().getCurrentReactContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(NATIVE_EVENT, params);
    }
}
