/*
 * BroadcastReceiver bound to one Context with a replaceable callback. register builds a single
 * IntentFilter from all the given actions and registers itself on that context; unregister removes
 * it from the same context. Each broadcast received goes to whatever callback is set at that
 * moment.
 */
package com.eldavik.gmp.zz.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import unnamed.BroadcastRegistry;
import unnamed.ReceiverCallback;

/**
 * 注册到 Context 的广播接收器，收到的广播交给回调
 */
public class DefaultBroadcastReceiver extends BroadcastReceiver implements BroadcastRegistry {

    private final Context context;
    private ReceiverCallback callback;

    public DefaultBroadcastReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void setCallback(ReceiverCallback callback) {
        this.callback = callback;
    }

    @Override
    public void register(String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        // Registers on the constructor's context, the same one that unregister uses.
        context.registerReceiver(this, filter);
    }

    @Override
    public void unregister() {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no callback set, broadcasts are dropped silently.
        if (callback != null) {
            callback.onReceive(context, intent);
        }
    }
}
