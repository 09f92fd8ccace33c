/*
 * Lets the page recolor the native navigation bar. A "setNavbarColor" call carries JSON with a hex
 * "color" given without its leading '#' and a "navbarType" string. Both are read on the calling
 * thread and handed to the NavbarListener on the UI thread. Other method names are ignored, and
 * every call returns null.
 */
package com.eldavik.gmp.zz.webview.jsBridge.jsapi;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import unnamed.BaseJsExecutor;
import unnamed.NavbarListener;

public class SetNavbarColorJsExecutor extends BaseJsExecutor
{

	public static final String HEADER_STATUS_NORMAL = "normal";
	public static final String HEADER_STATUS_LIGHT = "light";
	/** 设置导航栏颜色 **/
	private static final String METHOD_SET_NAVBAR_COLOR = "setNavbarColor";

	private NavbarListener navbarListener;

	public SetNavbarColorJsExecutor(WebView webView, NavbarListener navbarListener)
	{
		super(webView);
		this.navbarListener = navbarListener;
	}

	@Override
	protected String getMethodValue(Context context, String methodName, String methodParams)
	{
		if (METHOD_SET_NAVBAR_COLOR.equals(methodName))
		{
			applyNavbarColor(methodParams);
		}
		return null;
	}

	private void applyNavbarColor(final String methodParams)
	{
		JSONObject json = JSON.parseObject(methodParams);
		final String color = json.getString("color");
		final String navbarType = json.getString("navbarType");
		// With no listener the JSON is still parsed but nothing changes.
		if (navbarListener != null)
		{
			getContext().runOnUiThread(new Runnable()
			{

				@Override
				public void run()
				{
					// The '#' is added here, so "ff0000" becomes "#ff0000"; a value
					// Color.parseColor rejects throws IllegalArgumentException inside this
					// Runnable on the UI thread.
					navbarListener.onNavbarColorChanged(Color.parseColor("#" + color), navbarType);
				}
			});
		}
	}


	@Override
	public String getBinderName()
	{
		return "wanxiao_navbar";
	}

}
