/*
 * Plain data holder for one logged event: a user id, a click time stored as a long, a click id, an
 * event name, a page name, a type code and its content. One constructor fills all eight fields in
 * declaration order and an empty one leaves every String and the id null, with clickTime and type
 * at 0. toString renders every field in a single line.
 */
package com.eldavik.gmp.zz.greendao.entity;

/**
 * 日志实体类
 */
public class LogEntity {

    /**
     * Boxed Long rather than long, so an entity built with the empty constructor has a null id,
     * not 0.
     */
    private Long id;

    /**
     * 用户id
     **/
    private String userID;

    /**
     * 点击时间
     */
    private long clickTime;

    /**
     * 点击位置
     **/
    private String clickID;

    /**
     * 事件名称
     **/
    private String eventName;

    /**
     * 所在的页面
     **/
    private String pageName;

    /**
     * 类型内容
     **/
    private String typeContent;

    /**
     * 日志类型
     **/
    private int type;

    /**
     * The argument order matches the field order; clickTime is stored as whatever long is passed,
     * with no unit or range enforced here.
     */
    public LogEntity(Long id, String userID, long clickTime,
            String clickID, String eventName,
            String pageName, String typeContent, int type) {
        this.id = id;
        this.userID = userID;
        this.clickTime = clickTime;
        this.clickID = clickID;
        this.eventName = eventName;
        this.pageName = pageName;
        this.typeContent = typeContent;
        this.type = type;
    }

    /**
     * Leaves clickTime and type at 0 and all reference fields null until the setters are called.
     */
    public LogEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserID() {
        return this.userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public long getClickTime() {
        return this.clickTime;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    public String getClickID() {
        return this.clickID;
    }

    public void setClickID(String clickID) {
        this.clickID = clickID;
    }

    public String getEventName() {
        return this.eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getPageName() {
        return this.pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getTypeContent() {
        return this.typeContent;
    }

    public void setTypeContent(String typeContent) {
        this.typeContent = typeContent;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are printed bare, so an entity with id
        // 5, type 2 and no pageName prints "LogEntity{id=5, ..., pageName='null', ..., type=2}"; a
        // null id prints as id=null.
        return "LogEntity{" +
                "id=" + id +
                ", userID='" + userID + '\'' +
                ", clickTime=" + clickTime +
                ", clickID='" + clickID + '\'' +
                ", eventName='" + eventName + '\'' +
                ", pageName='" + pageName + '\'' +
                ", typeContent='" + typeContent + '\'' +
                ", type=" + type +
                '}';
    }
}
