/*
 * Lets a web page pick an image and get it back as a Base64 string through a callback. A
 * "selectImage" call stores the callback id and starts SelectImageActivity with request code 99.
 * When that activity returns, onActivityResult reads the JSON list of picked paths, loads the
 * first image scaled and passes its encoding to the stored callback. Only one callback id is kept,
 * so a second call made before the first result replaces it.
 */
package com.eldavik.gmp.zz.webview.jsBridge.jsapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.eldavik.gmp.zz.webview.SelectImageActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseJsExecutor;
import unnamed.ImageEncoder;
import unnamed.StorageUtils;

public class SelectImageJsExecutor extends BaseJsExecutor
{
	public static final String METHOD_GET_SELECT_IMAGE = "selectImage";

	private String callbackId;

	public SelectImageJsExecutor(WebView webView)
	{
		super(webView);
	}

	protected String getMethodValue(Context context, String methodName, String callBackId)
	{
		String retValue = "";
		if (METHOD_GET_SELECT_IMAGE.equals(methodName))
		{
			this.callbackId = callBackId;
			prepareSelect();
		}
		else
		{
			throw new UnsupportedOperationException("not found method: " + methodName);
		}
		// Always "" because the image reaches the page later through executeJsMethod, not as this
		// return value.
		return retValue;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 99 must match the one in prepareSelect; any other result is passed to super
		// only.
		if (resultCode == Activity.RESULT_OK && requestCode == 99
				&& data != null && data.hasExtra("picturePath"))
		{
			List<String> paths = new ArrayList<String>();
			// The "picturePath" extra holds a JSON array of objects, each read for its "path"
			// field.
			JSONArray pictures = JSON.parseArray(data.getStringExtra("picturePath"));
			for (int i = 0; i < pictures.size(); i++)
			{
				paths.add(pictures.getJSONObject(i).getString("path"));
			}
			// Only the first picked path is used, and an empty array sends nothing back to the
			// page.
			if (paths != null && paths.size() > 0)
			{
				Bitmap bitmap = StorageUtils.loadScaledBitmap(paths.get(0), 700);
				executeJsMethod(callbackId, ImageEncoder.toBase64(bitmap));
			}
		}
	}

	private void prepareSelect()
	{
		getContext().startActivityForResult(new Intent(getContext(), SelectImageActivity.class), 99);
	}

	public String getBinderName()
	{
		return "wanxiao_selectImage";
	}
}
