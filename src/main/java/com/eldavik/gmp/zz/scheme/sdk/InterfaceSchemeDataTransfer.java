package com.eldavik.gmp.zz.scheme.sdk;

import android.app.Activity;

import java.util.Map;

/**
 * 把 scheme 带来的数据整理成目标页面需要的参数，每个 page 一个实现（scheme.support.&lt;Page&gt;DataTransfer）
 */
public interface InterfaceSchemeDataTransfer {

    void setActivity(Activity activity);

    /**
     * @param parameters scheme 的全部 query 参数，可在此加入目标页面需要的参数
     * @param url        data 参数（带上 # 后的部分）
     * @return true 时交给 {@link SchemeSDK#dispatch} 打开页面
     */
    boolean transferData(Map<String, Object> parameters, String url);

    /**
     * @return true 时中转页在处理后自行关闭
     */
    boolean isAutoFinish();
}
