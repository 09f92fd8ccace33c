/*
 * Handles page calls that report account changes and passes them on to the native and React Native
 * sides. For password changes and resets, the payload's "code" and "msg" choose the outcome: code
 * "1" shows an alert that cannot be dismissed, whose OK button runs a follow-up, while any other
 * code shows the same alert with no follow-up. A user-info change forwards the raw payload to
 * React Native as a "modifyUserInfo" event and closes the activity at once. Every call returns
 * null, and unknown method names do nothing.
 */
package com.eldavik.gmp.zz.webview.jsBridge.jsapi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.eldavik.gmp.zz.app.SystemApplication;

import unnamed.BaseJsExecutor;
import unnamed.Logger;

/**
 * H5调用原生的逻辑在此处实现
 */
public class ZZH5JsExector extends BaseJsExecutor
{

	public static final String METHOD_MODIFY_PWD = "method_modify_pwd";
	public static final String METHOD_FORGET_PWD = "method_forget_pwd";
	public static final String METHOD_MODIFY_USERINFO = "method_modify_userinfo";

	public ZZH5JsExector(WebView webView)
	{
		super(webView);
	}

	@Override
	protected String getMethodValue(final Context context, String methodName, String payload)
	{
		if (METHOD_MODIFY_PWD.equals(methodName))
		{
			// Here payload is a JSON object with "code" and "msg".
			JSONObject json = JSONObject.parseObject(payload);
			String code = json.getString("code");
			String msg = json.getString("msg");

			// On success, OK sends a logout event to React Native and then closes the activity.
			if ("1".equals(code))
			{
				showAlert(context, msg, new IConfirmListener() {
					
					@Override
					public void onConfirm()
					{
						WritableMap params = new WritableNativeMap();
						params.putString("action", "logout");
						// The event map carries only {"action": "logout"} and is sent before the
						// activity finishes.
						SystemApplication.getInstance().sendEventToRN(params);
						
						ZZH5JsExector.this.getContext().finish();
					}
				});
			}
			else
			{
				showAlert(context, msg, null);
			}
		}
		else if (METHOD_FORGET_PWD.equals(methodName))
		{
			JSONObject json = JSONObject.parseObject(payload);
			String code = json.getString("code");
			String msg = json.getString("msg");

			// A successful reset only closes the activity; no event is sent.
			if ("1".equals(code))
			{
				showAlert(context, msg, new IConfirmListener() {
					
					@Override
					public void onConfirm()
					{
						ZZH5JsExector.this.getContext().finish();
					}
				});
			}
			else
			{
				showAlert(context, msg, null);
			}
		}
		else if (METHOD_MODIFY_USERINFO.equals(methodName))
		{
			// An empty payload does nothing, and the activity stays open.
			if (!TextUtils.isEmpty(payload))
			{
				Logger.debug("修改个人信息成功-----------------" + payload);
				WritableMap params = new WritableNativeMap();
				params.putString("action", "modifyUserInfo");
				params.putString("data", payload);
				SystemApplication.getInstance().sendEventToRN(params);
				
				// Finishing comes after the event is sent, so the activity closes right after
				// passing the data on.
				getContext().finish();
			}
		}
		return null;
	}
	
	private void  showAlert(Context context, String msg, final IConfirmListener listener)
	{
		// The page calls on a WebView background thread; dialogs need the UI thread.
		getContext().runOnUiThread(() -> {
		AlertDialog dialog = new AlertDialog.Builder(context)
		.setMessage(msg)
		.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
		{
			
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// A null listener makes OK simply close the dialog.
				if (listener != null)
				{
					listener.onConfirm();
				}
			}
		})
		.create();
	// Together with setCancelable(false), this blocks dismissing by outside touch or the back key,
	// so only OK closes the dialog and runs the listener.
	dialog.setCanceledOnTouchOutside(false);
	dialog.setCancelable(false);
	dialog.show();
		});
	}
	
	/**
	 * Callback run when the alert's OK button is pressed.
	 */
	public interface IConfirmListener
	{
		public void onConfirm();
	}

	@Override
	public String getBinderName()
	{
		return "ZZ_H5";
	}

}
