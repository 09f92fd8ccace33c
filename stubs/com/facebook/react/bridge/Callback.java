/*
 * Stand-in for React Native (com.facebook.react): its native runtime cannot load on a JVM.
 * Only the members this app calls.
 */
package com.facebook.react.bridge;

/** A JS function handed to a native method; invoking it answers the JS side. */
public interface Callback {
    void invoke(Object... args);
}
