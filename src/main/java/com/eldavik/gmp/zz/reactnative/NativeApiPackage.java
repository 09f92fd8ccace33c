/*
 * React package handed to the ReactNativeHost. createNativeModules builds one new NativeApiModule
 * for the given React context and returns it as the only module in the list.
 */
package com.eldavik.gmp.zz.reactnative;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

/** 注册原生模块 NativeApiCollection */
public class NativeApiPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.<NativeModule>singletonList(new NativeApiModule(reactContext));
    }
}
