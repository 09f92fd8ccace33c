/*
 * Plain data holder for the logged-in user's record: a Long user id plus the customPicPath,
 * userpicurl and mobile strings. Every field is nullable and settable, and there is no logic
 * beyond the two constructors and the accessors.
 */
package com.eldavik.gmp.zz.greendao.entity;

/**
 * 登录用户数据模型
 */
public class UserDataEntity{

    /** 用户Id */
    private Long loginUserId;

    /** 用户头像图片 */
    private String customPicPath;

    /** 用户头像 server  ： userpicurl **/
    private String userpicurl;

    /** 用户联系手机 server ：mobile **/
    private String mobile;


    /**
     * The argument order follows the field order, so the two adjacent picture strings are easy to
     * swap by mistake.
     */
    public UserDataEntity(Long loginUserId, String customPicPath,
            String userpicurl, String mobile) {
        this.loginUserId = loginUserId;
        this.customPicPath = customPicPath;
        this.userpicurl = userpicurl;
        this.mobile = mobile;
    }

    /**
     * Leaves all four fields null, including loginUserId.
     */
    public UserDataEntity() {
    }

    public Long getLoginUserId() {
        return this.loginUserId;
    }

    public void setLoginUserId(Long loginUserId) {
        this.loginUserId = loginUserId;
    }

    public String getCustomPicPath() {
        return this.customPicPath;
    }

    public void setCustomPicPath(String customPicPath) {
        this.customPicPath = customPicPath;
    }

    public String getUserpicurl() {
        return this.userpicurl;
    }

    public void setUserpicurl(String userpicurl) {
        this.userpicurl = userpicurl;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


}
