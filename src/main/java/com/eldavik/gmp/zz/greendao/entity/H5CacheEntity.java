/*
 * Plain data holder for one cached key/value pair tied to a user id, with its save time kept as a
 * String; it has no logic beyond an all-fields constructor, an empty one, getters and setters.
 */
package com.eldavik.gmp.zz.greendao.entity;

public class H5CacheEntity {

  /**
   * Boxed Long, so unlike a primitive it can hold null, which is what the no-argument constructor
   * leaves here.
   */
  private Long id;

  /*
  用户id
   */
  private String userId;

  /*
  key
   */

  private String h5Key;
  /*
  value
   */
  private String h5Value;

  /*
  缓存日期
   */
  private String saveTime;


  /**
   * Assigns every field exactly as passed, with no null, length or date-format checks.
   */
  public H5CacheEntity(Long id, String userId, String h5Key,
          String h5Value, String saveTime) {
      this.id = id;
      this.userId = userId;
      this.h5Key = h5Key;
      this.h5Value = h5Value;
      this.saveTime = saveTime;
  }

  public H5CacheEntity() {
  }

  public Long getId() {
      return this.id;
  }

  public void setId(Long id) {
      this.id = id;
  }

  public String getUserId() {
      return this.userId;
  }

  public void setUserId(String userId) {
      this.userId = userId;
  }

  public String getH5Key() {
      return this.h5Key;
  }

  public void setH5Key(String h5Key) {
      this.h5Key = h5Key;
  }

  public String getH5Value() {
      return this.h5Value;
  }

  public void setH5Value(String h5Value) {
      this.h5Value = h5Value;
  }

  public String getSaveTime() {
      return this.saveTime;
  }

  public void setSaveTime(String saveTime) {
      this.saveTime = saveTime;
  }
}
