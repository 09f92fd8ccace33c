/*
 * Stand-in for React Native (com.facebook.react): its native runtime cannot load on a JVM.
 * Only the members this app calls.
 */
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public interface ReactPackage {
    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);
}
