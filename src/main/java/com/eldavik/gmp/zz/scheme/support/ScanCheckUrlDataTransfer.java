/*
 * Its transferData returns true and changes nothing, whatever parameters and url hold.
 */
package com.eldavik.gmp.zz.scheme.support;

import java.util.Map;

/**
 * page=scanCheckUrl：打开扫码页，不需要额外参数
 */
public class ScanCheckUrlDataTransfer extends AbstractDataTransfer {

    @Override
    public boolean transferData(Map<String, Object> parameters, String url) {
        return true;
    }
}
