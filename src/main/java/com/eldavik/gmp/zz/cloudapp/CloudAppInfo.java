/*
 * Plain data holder for one sub app, with getters and setters only. How path is read depends on
 * type, as the comment on path describes.
 */
package com.eldavik.gmp.zz.cloudapp;

/**
 * 轻应用信息，由 RN 的 openSubApp 传入
 */
public class CloudAppInfo {

    private String id;
    private String name;
    /*
    H5应用为地址，原生应用为包名，类型1为类名，类型9、10为URI
     */
    private String path;
    private String fullClassName;
    private String sn;
    /**
     * isBindEcard and isBindStudent are ints, not booleans, and read 0 when never set. The code
     * here gives their values no further meaning.
     */
    private int isBindEcard;
    private int isBindStudent;
    /**
     * Selects how path is read (address, package name, class name or URI). Like the other int
     * fields it defaults to 0.
     */
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFullClassName() {
        return fullClassName;
    }

    public void setFullClassName(String fullClassName) {
        this.fullClassName = fullClassName;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getIsBindEcard() {
        return isBindEcard;
    }

    public void setIsBindEcard(int isBindEcard) {
        this.isBindEcard = isBindEcard;
    }

    public int getIsBindStudent() {
        return isBindStudent;
    }

    public void setIsBindStudent(int isBindStudent) {
        this.isBindStudent = isBindStudent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
