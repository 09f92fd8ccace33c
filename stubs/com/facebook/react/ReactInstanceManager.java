/*
 * Stand-in for React Native (com.facebook.react): its native runtime cannot load on a JVM.
 * Only the members this app calls.
 */
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.devsupport.DevSupportManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the native modules of the app's packages in one ReactApplicationContext and follows the
 * host activity's lifecycle. The JS side is the recording one in ReactContext.
 */
public class ReactInstanceManager {

    private final ReactApplicationContext reactContext;
    private DefaultHardwareBackBtnHandler backBtnHandler;

    public ReactInstanceManager(Context context, List<ReactPackage> packages) {
        reactContext = new ReactApplicationContext(context);
        List<NativeModule> modules = new ArrayList<>();
        for (ReactPackage reactPackage : packages) {
            modules.addAll(reactPackage.createNativeModules(reactContext));
        }
        reactContext.initializeWithModules(modules);
    }

    public ReactApplicationContext getCurrentReactContext() {
        return reactContext;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
        backBtnHandler = handler;
        reactContext.setCurrentActivity(activity);
    }

    public void onHostPause(Activity activity) {
    }

    public void onHostDestroy(Activity activity) {
        if (reactContext.getCurrentActivity() == activity) {
            reactContext.setCurrentActivity(null);
            backBtnHandler = null;
        }
    }

    /** The JS side handles no back press here, so it goes back to the activity's default. */
    public void onBackPressed() {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("hardwareBackPress", null);
        if (backBtnHandler != null) {
            backBtnHandler.invokeDefaultOnBackPressed();
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        reactContext.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("url", intent.getDataString());
    }

    public void showDevOptionsDialog() {
        getDevSupportManager().showDevOptionsDialog();
    }

    public DevSupportManager getDevSupportManager() {
        return new DevSupportManager();
    }
}
