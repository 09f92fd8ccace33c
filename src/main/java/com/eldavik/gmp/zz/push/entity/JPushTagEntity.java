/*
 * Data holder with accessors for alia and a list of tag strings. Both stay null until set.
 */
package com.eldavik.gmp.zz.push.entity;

import java.util.List;

/**
 * RN 的 JPushTags 动作带来的别名和标签
 */
public class JPushTagEntity {

    private String alia;

    private List<String> tags;

    public String getAlia() {
        return alia;
    }

    public void setAlia(String alia) {
        this.alia = alia;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
