/*
 * transferData returns true without reading or changing parameters or url.
 */
package com.eldavik.gmp.zz.scheme.support;

import java.util.Map;

/**
 * page=homeView：回到主界面，不需要额外参数
 */
public class HomeViewDataTransfer extends AbstractDataTransfer {

    @Override
    public boolean transferData(Map<String, Object> parameters, String url) {
        return true;
    }
}
