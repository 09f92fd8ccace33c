/*
 * Prepares the share page's parameters: the raw "data" entry is dropped, a non-empty url goes in
 * under EXTRA_URL, and the result is always true.
 */
package com.eldavik.gmp.zz.scheme.support;

import android.text.TextUtils;

import com.eldavik.gmp.zz.share.ShareActivity;

import java.util.Map;

/**
 * page=share：打开分享面板，data 为分享的地址，title/content/icon 原样带上
 */
public class ShareDataTransfer extends AbstractDataTransfer {

    @Override
    public boolean transferData(Map<String, Object> parameters, String url) {
        // ShareActivity 把 "data" extra 当作 ShareContent 读取
        parameters.remove(ShareActivity.EXTRA_DATA);
        if (!TextUtils.isEmpty(url)) {
            parameters.put(ShareActivity.EXTRA_URL, url);
        }
        return true;
    }
}
