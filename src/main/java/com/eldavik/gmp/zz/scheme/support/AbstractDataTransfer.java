/*
 * Stores the Activity passed to setActivity for subclasses to use; isAutoFinish is true unless a
 * subclass overrides it.
 */
package com.eldavik.gmp.zz.scheme.support;

import android.app.Activity;

import com.eldavik.gmp.zz.scheme.sdk.InterfaceSchemeDataTransfer;

/**
 * 各 page 的 DataTransfer 共用部分：记下中转页，处理后中转页关闭
 */
public abstract class AbstractDataTransfer implements InterfaceSchemeDataTransfer {

    protected Activity activity;

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isAutoFinish() {
        return true;
    }
}
