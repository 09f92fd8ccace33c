/*
 * Plain data holder for one payment method's usage: a String method id, a use count and a date
 * kept as a String. It has getters, setters, an all-fields constructor and an empty one.
 */
package com.eldavik.gmp.zz.greendao.entity;

/**
 * 支付方式用户使用情况
 */
public class PayCacheEntity {

  /**
   * Boxed, so it stays null until set.
   */
  private Long id;

  /*
  支付方式id
   */

  private String payMethodId;
  /*
  支付方式使用次数
   */
  private int payMethodCount;

  /*
  使用日期
   */
  private String clickDate;

  public PayCacheEntity(Long id, String payMethodId,
          int payMethodCount, String clickDate) {
      this.id = id;
      this.payMethodId = payMethodId;
      this.payMethodCount = payMethodCount;
      this.clickDate = clickDate;
  }

  /**
   * Leaves payMethodCount at 0 and id, payMethodId and clickDate null.
   */
  public PayCacheEntity() {
  }

  public Long getId() {
      return this.id;
  }

  public void setId(Long id) {
      this.id = id;
  }

  public String getPayMethodId() {
      return this.payMethodId;
  }

  public void setPayMethodId(String payMethodId) {
      this.payMethodId = payMethodId;
  }

  public int getPayMethodCount() {
      return this.payMethodCount;
  }

  /**
   * Stores the count as given, with no bounds check, so the caller decides how it is incremented.
   */
  public void setPayMethodCount(int payMethodCount) {
      this.payMethodCount = payMethodCount;
  }

  public String getClickDate() {
      return this.clickDate;
  }

  public void setClickDate(String clickDate) {
      this.clickDate = clickDate;
  }
}
