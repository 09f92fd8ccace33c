/*
 * Stand-in for React Native (com.facebook.react): its native runtime cannot load on a JVM.
 * Only the members this app calls.
 */
package com.facebook.react.bridge;

import java.util.LinkedHashMap;

public class WritableNativeMap extends LinkedHashMap<String, Object> implements WritableMap {
    @Override
    public void putString(String key, String value) {
        put(key, value);
    }
}
