/*
 * Lets the page set the native title text. A "setTitle" call wraps the raw params string in a
 * Message and posts it to a Handler, which writes it into the TextView when the Handler's looper
 * runs it. The call itself returns "true" at once, and any other method name throws
 * UnsupportedOperationException.
 */
package com.eldavik.gmp.zz.webview.jsBridge.jsapi;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.TextView;

import unnamed.BaseJsExecutor;

public class TitleJsExecutor extends BaseJsExecutor {

	public static final String METHOD_SET_TITLE = "setTitle";

	private TextView titleView;

	public TitleJsExecutor(WebView webView, TextView titleTextView) {
		super(webView);
		titleView = titleTextView;
	}

	@Override
	protected String getMethodValue(Context context, String methodName,
			String params) {
		String retValue = "true";
		if (METHOD_SET_TITLE.equals(methodName)) {
			Message message = new Message();
			// params carries the title text itself.
			message.obj = params;
			messageHandler.sendMessage(message);
		} else {
			throw new UnsupportedOperationException("not found method: "
					+ methodName);
		}
		return retValue;
	}

	/**
	 * A Handler built with no arguments binds to the looper of the thread that constructs this
	 * executor, so construction must happen on the UI thread for the TextView update to be
	 * allowed.
	 */
	private Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (titleView != null) {
				// String.valueOf turns a null params value into the text "null".
				titleView.setText(String.valueOf(msg.obj));
			}
		}

	};

	public String getBinderName() {
		return "wanxiao_title";
	}
}
