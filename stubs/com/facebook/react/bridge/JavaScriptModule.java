/*
 * Stand-in for React Native (com.facebook.react): its native runtime cannot load on a JVM.
 * Only the members this app calls.
 */
package com.facebook.react.bridge;

/** A module of the JS side; calls to it are recorded in ReactContext.SENT_TO_JS. */
public interface JavaScriptModule {
}
