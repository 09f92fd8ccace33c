/*
 * React Native activity whose component name comes from the launching intent, falling back to the
 * main component. While resumed, it listens for a local broadcast and answers it by starting
 * another IndexActivity with the page name and open type copied over. Each requested page
 * therefore gets its own activity on top. On destroy it passes its component name to
 * RootViewCache.detachView.
 */
package com.eldavik.gmp.zz.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.eldavik.gmp.zz.app.SystemApplication;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;

import unnamed.ReactDelegate;
import unnamed.RootViewCache;
import unnamed.SubAppLauncher;

/**
 * 启动页：承载 RN 主界面；收到 action_open_native_page 时在新的 IndexActivity 中打开指定的 RN 页面
 */
public class IndexActivity extends ReactActivity {

    public static final String KEY_NATIVE_PAGE_NAME = "key_native_page_name";

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent page = new Intent(IndexActivity.this, IndexActivity.class);
            // Only these two extras are copied; any other extras on the broadcast are dropped.
            page.putExtra(KEY_NATIVE_PAGE_NAME, intent.getStringExtra(KEY_NATIVE_PAGE_NAME));
            page.putExtra("key_open_page_type", intent.getStringExtra("key_open_page_type"));
            startActivity(page);
        }
    };

    @Override
    protected String getMainComponentName() {
        // Read from the launching intent on every call, so the name used in onDestroy matches the
        // one the delegate was built with.
        String pageName = getIntent().getStringExtra(KEY_NATIVE_PAGE_NAME);
        return pageName != null ? pageName : SystemApplication.MAIN_COMPONENT;
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactDelegate(this, getMainComponentName());
    }

    /** 只有最上层的 RN 页面接收打开页面的广播 */
    @Override
    protected void onResume() {
        super.onResume();
        // SubAppLauncher is handed the activity that is resuming, on every resume.
        SubAppLauncher.getInstance().setContext(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("action_open_native_page"));
    }

    @Override
    protected void onPause() {
        // Unregistering here pairs with the registration in onResume, so an activity that is no
        // longer resumed stops opening pages.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RootViewCache.detachView(getMainComponentName());
    }
}
