/*
 * Stand-in for React Native (com.facebook.react): its native runtime cannot load on a JVM.
 * Only the members this app calls.
 */
package com.facebook.react.bridge;

/** A map handed to the JS side. */
public interface WritableMap {
    void putString(String key, String value);
}
