/*
 * Holds one scheme jump's key–value map; SchemeSDK reads its "page" and turns each entry into an
 * Intent extra.
 */
package com.eldavik.gmp.zz.scheme.sdk;

import java.util.Map;

/**
 * 一次 scheme 跳转的参数，"page" 为目标页面
 */
public class SchemeParameter {

    private Map<String, Object> parameters;

    public Map<String, Object> getParameters() {
        return parameters;
    }

    public void setParameters(Map<String, Object> parameters) {
        this.parameters = parameters;
    }
}
