/*
 * Holds a school-list reply: a success flag, a message, a code and a DataEntity with a maxTime
 * string plus separate add and update lists of SchoolEntity. Every member is a plain getter or
 * setter; nothing here merges the lists or reads maxTime.
 */
package com.eldavik.gmp.zz.entity;

import com.eldavik.gmp.zz.greendao.entity.SchoolEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 学校列表结果类
 */
public class GetSchoolListInfoResult implements Serializable {

    /**
     * The trailing underscore stays in the accessor names, so the bean properties are result_,
     * message_ and code_.
     */
    private boolean result_;
    private DataEntity data;
    private String message_;
    private int code_;

    public void setResult_(boolean result_) {
        this.result_ = result_;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMessage_(String message_) {
        this.message_ = message_;
    }

    public void setCode_(int code_) {
        this.code_ = code_;
    }

    public boolean isResult_() {
        return result_;
    }

    public DataEntity getData() {
        return data;
    }

    public String getMessage_() {
        return message_;
    }

    public int getCode_() {
        return code_;
    }

    @Override
    public String toString() {
        // data prints through the toString DataEntity inherits, which shows a class name and hash
        // rather than its lists.
        return "GetSchoolListInfoResult{" +
                "result_=" + result_ +
                ", data=" + data +
                ", message_='" + message_ + '\'' +
                ", code_=" + code_ +
                '}';
    }

    /**
     * A non-static inner class, so each DataEntity holds a hidden reference to a
     * GetSchoolListInfoResult and needs one to be built; serializing it also serializes that outer
     * object.
     */
    public class DataEntity implements Serializable {

        private String maxTime;

        public List<SchoolEntity> getUpdate() {
            return update;
        }

        public void setUpdate(List<SchoolEntity> update) {
            this.update = update;
        }

        private List<SchoolEntity> add;
        private List<SchoolEntity> update;

        public void setMaxTime(String maxTime) {
            this.maxTime = maxTime;
        }

        public void setAdd(List<SchoolEntity> add) {
            this.add = add;
        }

        public String getMaxTime() {
            return maxTime;
        }

        public List<SchoolEntity> getAdd() {
            return add;
        }
    }
}
