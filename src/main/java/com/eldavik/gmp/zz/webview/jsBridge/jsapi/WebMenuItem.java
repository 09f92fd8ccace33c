package com.eldavik.gmp.zz.webview.jsBridge.jsapi;

/**
 * One row of a page's menu (WebMenuListAdapter shows its title).
 */
public class WebMenuItem
{

	private final String title;

	public WebMenuItem(String title)
	{
		this.title = title;
	}

	public String getTitle()
	{
		return title;
	}
}
