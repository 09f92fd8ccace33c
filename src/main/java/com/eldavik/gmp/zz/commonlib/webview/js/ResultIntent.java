/*
 * An Intent that also carries a BaseActivity subclass, given at construction with an optional
 * action and replaceable later through setTargetClass.
 */
package com.eldavik.gmp.zz.commonlib.webview.js;

import android.content.Intent;

import com.eldavik.gmp.zz.commonlib.base.BaseActivity;

/**
 * ResultIntent用来向js返回结果
 */
public class ResultIntent extends Intent {

    /**
     * Kept as a plain field; neither constructor sets it as the Intent's component.
     */
    private Class<? extends BaseActivity> targetClass;

    public ResultIntent(Class<? extends BaseActivity> targetClass) {
        super();
        this.targetClass = targetClass;
    }


    public ResultIntent(Class<? extends BaseActivity> targetClass, String action) {
        super(action);
        this.targetClass = targetClass;
    }

    public Class<? extends BaseActivity> getTargetClass() {
        return targetClass;
    }

    public void setTargetClass(Class<? extends BaseActivity> targetClass) {
        this.targetClass = targetClass;
    }
}
