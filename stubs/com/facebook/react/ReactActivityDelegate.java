/*
 * Stand-in for React Native (com.facebook.react): its native runtime cannot load on a JVM.
 * Only the members this app calls.
 */
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.facebook.react.modules.core.PermissionListener;

/** What ReactActivity forwards its lifecycle to; the app's delegate does the work. */
public abstract class ReactActivityDelegate {

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
    }

    public ReactActivityDelegate(FragmentActivity fragmentActivity, String mainComponentName) {
    }

    protected abstract void onCreate(Bundle savedInstanceState);

    protected abstract void onPause();

    protected abstract void onResume();

    protected abstract void onDestroy();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract boolean onKeyDown(int keyCode, KeyEvent event);

    public abstract boolean onKeyUp(int keyCode, KeyEvent event);

    public abstract boolean onKeyLongPress(int keyCode, KeyEvent event);

    public abstract boolean onBackPressed();

    public abstract boolean onNewIntent(Intent intent);

    public abstract void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
