package com.eldavik.gmp.zz.scheme.sdk;

/**
 * 页面标识（scheme 中的 page）到 Activity 类名的对应表
 */
public interface PageProvider {

    /**
     * @return 为 sid 注册的 Activity 类名；sid 为空时返回 null
     * @throws ActivityNotFoundException sid 没有注册
     */
    String getActivity(String sid) throws ActivityNotFoundException;

    void registerActivity(String sid, String target);
}
