/*
 * Stand-in for React Native (com.facebook.react): its native runtime cannot load on a JVM.
 * Only the members this app calls.
 */
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.react.bridge.ReactContext;

/** Shows the name of the JS component it runs; starting and unmounting are sent to the JS side. */
public class ReactRootView extends FrameLayout {

    private String appKey;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager manager, String moduleName) {
        startReactApplication(manager, moduleName, null);
    }

    public void startReactApplication(ReactInstanceManager manager, String moduleName, Bundle initialProperties) {
        appKey = moduleName;
        TextView textView = new TextView(getContext());
        textView.setText(moduleName);
        addView(textView);
        ReactContext.SENT_TO_JS.add(new Object[]{"AppRegistry", "runApplication", moduleName, initialProperties});
    }

    public void unmountReactApplication() {
        removeAllViews();
        ReactContext.SENT_TO_JS.add(new Object[]{"AppRegistry", "unmountApplicationComponentAtRootTag", appKey});
    }

    public String getAppKey() {
        return appKey;
    }
}
