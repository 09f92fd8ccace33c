/*
 * transferData ignores parameters and url and returns true, leaving the map unchanged.
 */
package com.eldavik.gmp.zz.scheme.support;

import java.util.Map;

/**
 * page=bindingSchoolCard：打开主界面，不需要额外参数
 */
public class BindingSchoolCardDataTransfer extends AbstractDataTransfer {

    @Override
    public boolean transferData(Map<String, Object> parameters, String url) {
        return true;
    }
}
