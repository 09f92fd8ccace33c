/*
 * Fixes the start-up order for subclasses. The layout id is set as the content view first so that
 * initView can find its views. initData then runs last with the same saved state that getLayoutId
 * received.
 */
package com.eldavik.gmp.zz.commonlib.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import unnamed.ToastUtil;

/**
 * 界面基类：子类给出布局，再初始化控件和数据
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId(savedInstanceState));
        initView();
        initData(savedInstanceState);
    }

    protected abstract int getLayoutId(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);

    protected void showToast(String msg) {
        ToastUtil.show(this, msg);
    }
}
