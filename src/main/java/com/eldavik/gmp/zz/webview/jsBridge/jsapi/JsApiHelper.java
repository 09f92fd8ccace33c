package com.eldavik.gmp.zz.webview.jsBridge.jsapi;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseJsExecutor;
import unnamed.JsViewCallback;

/**
 * Binds the JS APIs to a WebView, each under its executor's binder name, and hands them the
 * results of the activities they start.
 */
public class JsApiHelper
{

	private final JsViewCallback viewCallback;

	private final List<BaseJsExecutor> executors = new ArrayList<BaseJsExecutor>();

	/**
	 * Must run on the UI thread (TitleJsExecutor's Handler belongs to it). The executors reach
	 * activity through the WebView's context.
	 */
	public JsApiHelper(Activity activity, WebView webView, JsViewCallback viewCallback)
	{
		this.viewCallback = viewCallback;
		executors.add(new TitleJsExecutor(webView, viewCallback.getTitleTextView()));
		executors.add(new SetNavbarColorJsExecutor(webView, viewCallback::applyTheme));
		executors.add(new ShareJsExecutor(webView));
		executors.add(new SelectImageJsExecutor(webView));
		executors.add(new ZZH5JsExector(webView));
		for (BaseJsExecutor executor : executors)
		{
			webView.addJavascriptInterface(executor, executor.getBinderName());
		}
	}

	/**
	 * Hides the title bar's menu button (a new page starts without one).
	 */
	public void hideMenu()
	{
		viewCallback.getRightLayout().setVisibility(View.INVISIBLE);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		for (BaseJsExecutor executor : executors)
		{
			executor.onActivityResult(requestCode, resultCode, data);
		}
	}
}
