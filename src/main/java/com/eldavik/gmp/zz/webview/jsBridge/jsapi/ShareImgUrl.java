package com.eldavik.gmp.zz.webview.jsBridge.jsapi;

/**
 * One entry of the "images" array a page passes to wanxiao_share: {"url": ...}.
 */
public class ShareImgUrl {

	private String url;

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}
}
