/*
 * Plain data record of a school's id and name. The no-argument constructor leaves both null; the
 * two-argument one sets both.
 */
package com.eldavik.gmp.zz.greendao.entity;

/**
 * 学校列表中的一所学校，按 id 更新，按 name 搜索
 */
public class SchoolEntity {

    /*
    学校id
     */
    private Long id;

    /*
    学校名称
     */
    private String name;

    public SchoolEntity(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public SchoolEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
