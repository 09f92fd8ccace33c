/*
 * Shared payment constants: the request and result codes used with activity results, integer cache
 * keys, paging sizes, and messages shown when a payment's status is unknown or incomplete. The
 * cache keys use each value from 1 to 8 once, so a new key must avoid that range.
 * REQUEST_PAGESIZE, CACHE_DATACOUNT and the two message strings are not final, so they can be
 * reassigned at runtime.
 */
package com.eldavik.gmp.zz.webview.entity;

public class PayConstants {

	/**-------------------请求码-----------------*/
	/**
	 * 第三方支付的结果
	 */
	public static final int REQUESTCODE_THIRDPAY = 7701;

	/**-------------------返回码----------------*/
	/**
	 * 充值成功后的返回
	 */
	public static final int RESULTCODE_SCORE = 100604;

	/**-----------------------缓存code----------------------*/
	// 一卡通余额缓存
	public static final int CACHE_LEFT_CASH = 1;
	public static final int CACHE_PIC_PATH = 2;
	// 系统公告-学校
	public static final int CACHE_NOTICE_SCHOOL = 5;
	// 系统公告-个人信息
	public static final int CACHE_NOTICE_NEWFRIEND = 3;
	// 系统公告-一卡通
	public static final int CACHE_NOTICE_ECARD = 4;
	// 系统公告-一卡通最新消息
	public static final int CACHE_NOTICE_ECARD_LASTID = 7;
	// 系统公告-个人信息最新消息
	public static final int CACHE_NOTICE_NEWFRIEND_LASTID = 6;
	// 系统公告-学校最新消息
	public static final int CACHE_NOTICE_SCHOOL_LASTID = 8;

	/**
	 * 其它交易记录请求的第一页请求条数
	*/ 
	 public static int REQUEST_PAGESIZE = 20;
	 
	/**
	 * 交易记录列表缓存的最大条数
	 */
	public static int CACHE_DATACOUNT = 20;
	
	 

	/**------------------UI提示的string----------------------*/
	/**
	 * 支付成功，但是查询失败，提示话语
	 */
	public static String SHOWMSG_STATUS_NULL = "查不到支付状态，请稍后查看";

	/**
	 * 支付失败后，提示话语
	 */
	public static String SHOWMSG_STATUS_ZERO = "支付未完成，或您取消了支付";

}
