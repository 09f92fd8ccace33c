/*
 * Stand-in for React Native (com.facebook.react): its native runtime cannot load on a JVM.
 * Only the members this app calls.
 */
package com.facebook.react.devsupport;

import com.facebook.react.bridge.ReactContext;

/** Developer tools: their requests go to the JS side. */
public class DevSupportManager {

    public void handleReloadJS() {
        ReactContext.SENT_TO_JS.add(new Object[]{"DevSupportManager", "reload"});
    }

    public void showDevOptionsDialog() {
        ReactContext.SENT_TO_JS.add(new Object[]{"DevSupportManager", "showDevOptionsDialog"});
    }
}
