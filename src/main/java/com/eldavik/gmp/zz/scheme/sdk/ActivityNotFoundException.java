/*
 * Checked exception carrying only a message. It is not Android's framework class of the same name.
 */
package com.eldavik.gmp.zz.scheme.sdk;

/**
 * scheme 指向的页面没有注册，或注册的 Activity 不在本应用中
 */
public class ActivityNotFoundException extends Exception {

    public ActivityNotFoundException(String message) {
        super(message);
    }
}
