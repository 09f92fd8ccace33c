/*
 * Base for custom LinearLayouts: each constructor inflates the subclass's layout resource into
 * this view and then calls initViews, and only the attribute constructor goes on to call
 * readAttributes, which does nothing by default.
 */
package com.eldavik.gmp.zz.commonlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.ToastUtil;

public abstract class AbsLinearLayout extends LinearLayout {

    public AbsLinearLayout(Context context) {
        super(context);
        inflateLayout();
    }

    public AbsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
        readAttributes(attrs);
    }

    private void inflateLayout() {
        // Runs inside the superclass constructor, before subclass field initializers; a subclass
        // field given an initializer would overwrite what initViews assigned to it.
        LayoutInflater.from(getContext()).inflate(getLayoutResId(), this);
        initViews();
    }

    protected void readAttributes(AttributeSet attrs) {

    }

    /*
     * 设置布局的ID
     */
    public abstract int getLayoutResId();

    /**
     * 初始化操作 写该布局资源里各个子View的初始装载代码
     */
    public abstract void initViews();

    /**
     * 简单的findViewById，提高可读性
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    protected void showToast(String text) {
        ToastUtil.show(getContext(), text);
    }
}
